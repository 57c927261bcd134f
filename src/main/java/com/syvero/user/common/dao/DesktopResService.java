/*
 * Reads and writes desktop resources in the local database through a DesktopResDao and converts
 * rows to DesktopResBean. initAccess fills mDao from the session, and every query depends on it.
 * Every method catches its own exceptions, logs them under the database tag, and returns null or
 * writes nothing instead of throwing.
 */
package com.syvero.user.common.dao;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.DesktopRes;
import com.syvero.toon.common.dao.entity.DesktopResDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.user.common.tnp.DesktopResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面资源库（desktop_res），同一种资源按 resId 只有一条
 */
public class DesktopResService extends BaseDao {

    private static DesktopResService sInstance;

    private DesktopResDao mDao;

    /**
     * Synchronized so two threads cannot create two instances; connectionToonDB runs on every
     * call, not only the first.
     */
    public static synchronized DesktopResService getDesktopResService() {
        if (sInstance == null) {
            sInstance = new DesktopResService();
        }
        sInstance.connectionToonDB();
        return sInstance;
    }

    @Override
    public void initAccess() {
        mDao = getSession(DesktopResDao.class).getDesktopResDao();
    }

    /**
     * 这一种的所有资源，没有时为 null
     */
    public List<DesktopResBean> getResByResType(String resType) {
        try {
            List<DesktopRes> list = mDao.queryBuilder().where(DesktopResDao.Properties.ResType.eq(resType)).list();
            // An empty result gives null rather than an empty list, so a null return covers both
            // no rows and a failed query.
            if (list.isEmpty()) {
                return null;
            }
            List<DesktopResBean> beans = new ArrayList<>();
            for (DesktopRes res : list) {
                beans.add(toBean(res));
            }
            return beans;
        } catch (Exception e) {
            ToonLog.log_e("database", "getResByResType is failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * 这一种正在用的资源，没有时为 null
     */
    public DesktopResBean getCurrentRes(String resType) {
        try {
            DesktopRes res = mDao.queryBuilder().where(DesktopResDao.Properties.ResType.eq(resType),
                    DesktopResDao.Properties.Status.eq(1)).limit(1).unique();
            return res == null ? null : toBean(res);
        } catch (Exception e) {
            ToonLog.log_e("database", "getCurrentRes is failed:" + e.getMessage());
            return null;
        }
    }

    public void addOrUpdateReses(List<DesktopResBean> beans) {
        // The try wraps the whole loop: one failure stops it, beans already written stay written,
        // and a null list is caught here as well.
        try {
            for (DesktopResBean bean : beans) {
                // Looks the row up by both resId and resType, so an existing row is reused and
                // replaced instead of a second one being inserted.
                DesktopRes res = mDao.queryBuilder().where(DesktopResDao.Properties.ResId.eq(bean.getResId()),
                        DesktopResDao.Properties.ResType.eq(bean.getResType())).limit(1).unique();
                if (res == null) {
                    res = new DesktopRes();
                }
                res.setResId(bean.getResId());
                res.setResType(bean.getResType());
                res.setResName(bean.getResName());
                res.setLocalPath(bean.getLocalPath());
                res.setStatus(bean.getStatus());
                mDao.insertOrReplace(res);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateReses is failed:" + e.getMessage());
        }
    }

    private static DesktopResBean toBean(DesktopRes res) {
        DesktopResBean bean = new DesktopResBean();
        bean.setResId(res.getResId());
        bean.setResType(res.getResType());
        bean.setResName(res.getResName());
        bean.setLocalPath(res.getLocalPath());
        // A null database status becomes 0, so a row without a status never reads as in use.
        bean.setStatus(res.getStatus() == null ? 0 : res.getStatus());
        return bean;
    }
}
