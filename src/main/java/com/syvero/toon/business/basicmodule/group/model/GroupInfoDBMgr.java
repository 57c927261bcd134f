/*
 * Caches each group's info as JSON in the local group_info table through greenDAO, one row per
 * group feed id. addOrUpdateGroupBasicInfo serializes a whole TNPGroupOutputForm and replaces the
 * stored text, and getData1 parses it back. There is a single instance reconnected on each
 * getInstance, and it locks on AbstractDao.class.
 */
package com.syvero.toon.business.basicmodule.group.model;

import com.google.gson.Gson;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.GroupInfo;
import com.syvero.toon.common.dao.entity.GroupInfoDao;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;

import org.greenrobot.greendao.AbstractDao;

/**
 * group_info 表：每个群组一行，存群组的信息（TNPGroupOutputForm 的 JSON）
 */
public class GroupInfoDBMgr extends BaseDao {

    private static GroupInfoDBMgr instance;
    private GroupInfoDao groupInfoDao;

    private GroupInfoDBMgr() {
    }

    public static synchronized GroupInfoDBMgr getInstance() {
        if (instance == null) {
            instance = new GroupInfoDBMgr();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        groupInfoDao = getSession(GroupInfoDao.class).getGroupInfoDao();
    }

    public GroupInfo getGroupInfo(String groupFeedId) {
        synchronized (AbstractDao.class) {
            // unique() assumes one row per feed id, which the insert-or-update below keeps true.
            return groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.FeedId.eq(groupFeedId)).unique();
        }
    }

    /**
     * 本地存的群组信息，没有时为 null
     */
    public TNPGroupOutputForm getData1(String groupFeedId) {
        GroupInfo row = getGroupInfo(groupFeedId);
        // Parsed outside the lock, and each call builds a new object, so changing it never touches
        // the stored row.
        return row == null ? null : new Gson().fromJson(row.getInfo(), TNPGroupOutputForm.class);
    }

    public void addOrUpdateGroupBasicInfo(String groupFeedId, TNPGroupOutputForm info) {
        synchronized (AbstractDao.class) {
            GroupInfo row = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.FeedId.eq(groupFeedId)).unique();
            // The whole form is stored each time. A null info is written as the JSON text null,
            // which getData1 then reads back as null.
            String json = new Gson().toJson(info);
            if (row == null) {
                groupInfoDao.insert(new GroupInfo(null, groupFeedId, json));
            } else {
                row.setInfo(json);
                groupInfoDao.update(row);
            }
        }
    }
}
