/*
 * Keeps the local my_group table through greenDAO, with one row per pair of group feed and my card
 * in it, holding the membership type, a status and the dissolution details. addOrUpdateMyGroups
 * writes rows from server group lists; the type and status updates change them; the delete methods
 * and removeGroupErrorData remove them. getMyGroups joins the rows with stored feeds for display.
 * There is a single instance, which getInstance reconnects on every call. Reads and writes lock on
 * AbstractDao.class, a lock GroupInfoDBMgr also takes, so the synchronized blocks of the two
 * managers never run at the same time.
 */
package com.syvero.toon.business.basicmodule.group.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.dao.entity.MyGroupDao;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.log.ToonLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Writer for the my_group table: one row for each group and the card of mine that is in it.
 */
public class GroupFeedDBMgr extends BaseDao {

    /**
     * 用户已确认群组被解散或自己被移出（通讯录的提示框）
     */
    public static final String STATUS_CONFIRMED = "2";

    /**
     * Created lazily inside the synchronized getInstance, so two threads can't create two
     * instances.
     */
    private static GroupFeedDBMgr instance;
    private MyGroupDao myGroupDao;

    private GroupFeedDBMgr() {
    }

    public static synchronized GroupFeedDBMgr getInstance() {
        if (instance == null) {
            instance = new GroupFeedDBMgr();
        }
        // Runs on every call, not only when the instance is created.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        // myGroupDao stays null until this runs, and every method below uses it.
        myGroupDao = getSession(MyGroupDao.class).getMyGroupDao();
    }

    /**
     * A group marked deleted (isDel 1) is removed for its card; the others are added, or get
     * their new type and dissolution (the status that the user set stays).
     */
    public void addOrUpdateMyGroups(List<GroupFeed> groups) {
        // The loop is not one transaction: each group is written as soon as it is reached.
        synchronized (AbstractDao.class) {
            try {
                for (GroupFeed group : groups) {
                    // unique() expects at most one row per pair of feed and card; greenDAO throws
                    // if it finds more, and the catch below logs that.
                    MyGroup row = myGroupDao.queryBuilder().where(MyGroupDao.Properties.FeedId.eq(group.getFeedId()),
                            MyGroupDao.Properties.CardFeedId.eq(group.getCardFeedId())).unique();
                    // For example, a group with isDel 1 and a stored row loses that row, and a
                    // group with isDel 1 and no row writes nothing.
                    if (group.getIsDel() == 1) {
                        if (row != null) {
                            myGroupDao.delete(row);
                        }
                    } else if (row == null) {
                        // A new row takes the group's ids, type and dissolution details; the two
                        // other constructor arguments are null.
                        myGroupDao.insert(new MyGroup(null, group.getFeedId(), group.getCardFeedId(), group.getType(),
                                null, group.getDissolutionType(), group.getDissolutionReason()));
                    } else {
                        row.setType(group.getType());
                        row.setDissolutionType(group.getDissolutionType());
                        row.setDissolutionReason(group.getDissolutionReason());
                        myGroupDao.update(row);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null groups list, ends the loop here. Groups
                // before the failing one stay written, later ones are skipped, and the caller is
                // not told.
                ToonLog.log_e("database", "addOrUpdateMyGroups is failed :" + e);
            }
        }
    }

    public void deleteMyGroupByCardList(List<String> cardFeedIds) {
        synchronized (AbstractDao.class) {
            // Deletes with a single SQL statement without loading the rows; MyGroup objects
            // already held in greenDAO's identity scope are not detached.
            myGroupDao.queryBuilder().where(MyGroupDao.Properties.CardFeedId.in(cardFeedIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void clear() {
        synchronized (AbstractDao.class) {
            // Empties the whole table, for every card, in one call under the lock.
            myGroupDao.deleteAll();
        }
    }

    public MyGroup getMyGroup(String feedId, String cardFeedId) {
        synchronized (AbstractDao.class) {
            // Returns null when no row matches the pair.
            return myGroupDao.queryBuilder().where(MyGroupDao.Properties.FeedId.eq(feedId),
                    MyGroupDao.Properties.CardFeedId.eq(cardFeedId)).unique();
        }
    }

    /**
     * 我在这个群组里的各行（每张在群里的名片一行）
     */
    public List<MyGroup> getMyGroupsByFeedId(String feedId) {
        synchronized (AbstractDao.class) {
            // Returns an empty list, not null, when none of my cards is in the group.
            return myGroupDao.queryBuilder().where(MyGroupDao.Properties.FeedId.eq(feedId)).list();
        }
    }

    /**
     * 这些名片所在的群组（type 为空时不分创建和加入）
     */
    public List<MyGroup> getMyGroupsByCard(String cardFeedId, String type) {
        synchronized (AbstractDao.class) {
            QueryBuilder<MyGroup> query = myGroupDao.queryBuilder();
            // Each filter applies only when it is given. With both empty every row is returned;
            // with card c1 and an empty type, all of c1's rows come back whatever their type.
            if (!TextUtils.isEmpty(cardFeedId)) {
                query.where(MyGroupDao.Properties.CardFeedId.eq(cardFeedId));
            }
            if (!TextUtils.isEmpty(type)) {
                query.where(MyGroupDao.Properties.Type.eq(type));
            }
            return query.list();
        }
    }

    public void updateTypeByFeedId(String feedId, String type) {
        synchronized (AbstractDao.class) {
            // Each row is updated separately, all within one hold of the lock.
            for (MyGroup row : myGroupDao.queryBuilder().where(MyGroupDao.Properties.FeedId.eq(feedId)).list()) {
                row.setType(type);
                myGroupDao.update(row);
            }
        }
    }

    /**
     * 这个群组各行（每张在群里的我的名片一行）的状态
     */
    public void updateStatusByFeedId(String feedId, String status) {
        // Rows are read under the lock, changed in memory, then written together in one
        // transaction by updateInTx; when there are no rows the write does nothing.
        List<MyGroup> rows = getMyGroupsByFeedId(feedId);
        for (MyGroup row : rows) {
            row.setStatus(status);
        }
        synchronized (AbstractDao.class) {
            myGroupDao.updateInTx(rows);
        }
    }

    public void deleteMyGroup(String feedId, String cardFeedId) {
        synchronized (AbstractDao.class) {
            // Removes only this pair's row; my other cards in the same group keep their rows.
            myGroupDao.queryBuilder().where(MyGroupDao.Properties.FeedId.eq(feedId),
                    MyGroupDao.Properties.CardFeedId.eq(cardFeedId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 删掉出错的行：没有群组或名片 feedId 的，以及名片已不是我的名片的
     */
    public void removeGroupErrorData() {
        // Fetched once before the scan; if it is empty, every row counts as not mine and is
        // deleted.
        List<String> myCardFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType(null);
        synchronized (AbstractDao.class) {
            for (MyGroup row : myGroupDao.loadAll()) {
                // A row with an empty card id is not in the list either, so it is removed as well.
                if (TextUtils.isEmpty(row.getFeedId()) || !myCardFeedIds.contains(row.getCardFeedId())) {
                    myGroupDao.delete(row);
                }
            }
        }
    }

    /**
     * The groups of my card ("-1" or empty: of all my cards), each with its feed and dissolution,
     * whose title holds the search word (all when it is empty); a group whose feed is not stored,
     * or whose dissolution the user confirmed (status 2), is left out.
     */
    public List<TNPFeed> getMyGroups(String cardFeedId, String search) {
        QueryBuilder<MyGroup> qb = myGroupDao.queryBuilder();
        // Filters only on a real card id; "-1" and empty leave every row in.
        if (!TextUtils.isEmpty(cardFeedId) && !"-1".equals(cardFeedId)) {
            qb.where(MyGroupDao.Properties.CardFeedId.eq(cardFeedId));
        }
        List<TNPFeed> groups = new ArrayList<>();
        for (MyGroup row : qb.list()) {
            // Each row loads its own feed, so two of my cards in the same group give two entries
            // with the same feed but different card ids.
            TNPFeed feed = FeedProvider.getInstance().getFeedById(row.getFeedId());
            if (feed == null || STATUS_CONFIRMED.equals(row.getStatus())
                    || (!TextUtils.isEmpty(search) && (feed.getTitle() == null || !feed.getTitle().contains(search)))) {
                continue;
            }
            // The JSON round trip copies the feed's fields into a new GroupFeed, so the setters
            // below change only the copy and never the feed the provider returned; fields
            // GroupFeed lacks are dropped.
            GroupFeed group = new Gson().fromJson(new Gson().toJson(feed), GroupFeed.class);
            group.setCardFeedId(row.getCardFeedId());
            group.setType(row.getType());
            group.setDissolutionType(row.getDissolutionType());
            group.setDissolutionReason(row.getDissolutionReason());
            groups.add(group);
        }
        return groups;
    }
}
