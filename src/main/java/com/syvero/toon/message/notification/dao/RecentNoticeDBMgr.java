package com.syvero.toon.message.notification.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近通知（recent_notice）：每个通知会话在一张名片下一行，记着标题、最后一条摘要、时间和未读数。
 * myFeedId 为 null、空或 "-1" 时表示我的所有名片
 */
public class RecentNoticeDBMgr extends BaseDao {

    private static final String TABLE = RecentNoticeDao.TABLENAME;

    private static RecentNoticeDBMgr mInstance;

    private RecentNoticeDao mDao;

    public static RecentNoticeDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (RecentNoticeDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RecentNoticeDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mDao = getSession(RecentNoticeDao.class).getRecentNoticeDao();
    }

    /**
     * 所有最近通知，新的在前
     */
    public List<RecentNotice> getRecentNotices(String myFeedId) {
        try {
            if (isAllFeeds(myFeedId)) {
                return mDao.queryBuilder().orderDesc(RecentNoticeDao.Properties.TimeStamp).list();
            }
            return mDao.queryBuilder().where(RecentNoticeDao.Properties.MyFeedId.eq(myFeedId))
                    .orderDesc(RecentNoticeDao.Properties.TimeStamp).list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getRecentNotices is failed:" + e.getMessage());
            return new ArrayList<>();
        }
    }

    public RecentNotice getRecentNotice(String sessionId, String myFeedId) {
        try {
            return mDao.queryBuilder().where(RecentNoticeDao.Properties.SessionId.eq(sessionId),
                    RecentNoticeDao.Properties.MyFeedId.eq(myFeedId)).limit(1).unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "getRecentNotice is failed:" + e.getMessage());
            return null;
        }
    }

    public void addOrUpdate(RecentNotice notice) {
        try {
            RecentNotice stored = getRecentNotice(notice.getSessionId(), notice.getMyFeedId());
            if (stored != null) {
                notice.setId(stored.getId());
            }
            mDao.insertOrReplace(notice);
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdate recent notice is failed:" + e.getMessage());
        }
    }

    /**
     * 按标题或摘要搜索通知。keyword 由调用方为 SQL 字面量把单引号写成了两个，这里作为参数绑定，先还原
     */
    public List<NoticeCommonSearchBean> searchNoticeByKeyword(String myFeedId, String keyword) {
        List<NoticeCommonSearchBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        String like = "%" + keyword.replace("''", "'") + "%";
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(RecentNoticeDao.Properties.SessionId.columnName).append(",")
                .append(RecentNoticeDao.Properties.MyFeedId.columnName).append(",")
                .append(RecentNoticeDao.Properties.Title.columnName).append(",")
                .append(RecentNoticeDao.Properties.AvatarId.columnName).append(",")
                .append(RecentNoticeDao.Properties.TimeStamp.columnName)
                .append(" FROM ").append(TABLE).append(" WHERE (")
                .append(RecentNoticeDao.Properties.Title.columnName).append(" LIKE ? OR ")
                .append(RecentNoticeDao.Properties.Summary.columnName).append(" LIKE ?)");
        List<String> args = new ArrayList<>();
        args.add(like);
        args.add(like);
        if (!isAllFeeds(myFeedId)) {
            sql.append(" AND ").append(RecentNoticeDao.Properties.MyFeedId.columnName).append("=?");
            args.add(myFeedId);
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase(RecentNoticeDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));
            while (cursor != null && cursor.moveToNext()) {
                NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
                bean.setSessionId(cursor.getString(0));
                bean.setMyFeedId(cursor.getString(1));
                bean.setTitle(cursor.getString(2));
                bean.setAvatarId(cursor.getString(3));
                bean.setTime(cursor.getLong(4));
                bean.setCurNum(-1);
                result.add(bean);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "searchNoticeByKeyword is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public long getUnreadCount(String sessionId, String myFeedId) {
        return sum(RecentNoticeDao.Properties.SessionId.columnName + "=? AND "
                + RecentNoticeDao.Properties.MyFeedId.columnName + "=?", sessionId, myFeedId);
    }

    public long getUnreadCount(int catalogId, String myFeedId) {
        if (isAllFeeds(myFeedId)) {
            return sum(RecentNoticeDao.Properties.CatalogId.columnName + "=?", String.valueOf(catalogId));
        }
        return sum(RecentNoticeDao.Properties.CatalogId.columnName + "=? AND "
                + RecentNoticeDao.Properties.MyFeedId.columnName + "=?", String.valueOf(catalogId), myFeedId);
    }

    /**
     * 几张名片下所有通知的未读数之和；feedIds 为空时是所有名片
     */
    public long getTotalUnreadCount(String... myFeedIds) {
        if (myFeedIds == null || myFeedIds.length == 0) {
            return sum(null);
        }
        return sum(RecentNoticeDao.Properties.MyFeedId.columnName + " IN (" + placeholders(myFeedIds.length) + ")", myFeedIds);
    }

    public void updateUnreadCount(String sessionId, String myFeedId, long count) {
        update(count, RecentNoticeDao.Properties.SessionId.columnName + "=? AND "
                + RecentNoticeDao.Properties.MyFeedId.columnName + "=?", sessionId, myFeedId);
    }

    public void clearUnreadCount(int catalogId, String myFeedId) {
        if (isAllFeeds(myFeedId)) {
            update(0, RecentNoticeDao.Properties.CatalogId.columnName + "=?", String.valueOf(catalogId));
        } else {
            update(0, RecentNoticeDao.Properties.CatalogId.columnName + "=? AND "
                    + RecentNoticeDao.Properties.MyFeedId.columnName + "=?", String.valueOf(catalogId), myFeedId);
        }
    }

    public void clearAllUnreadCount() {
        update(0, null);
    }

    static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static boolean isAllFeeds(String myFeedId) {
        return TextUtils.isEmpty(myFeedId) || TextUtils.equals("-1", myFeedId);
    }

    private long sum(String where, String... args) {
        String sql = "SELECT SUM(" + RecentNoticeDao.Properties.UnreadCount.columnName + ") FROM " + TABLE
                + (where == null ? "" : " WHERE " + where);
        Cursor cursor = null;
        try {
            cursor = getDatabase(RecentNoticeDao.class).rawQuery(sql, args);
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "unread count of recent notices is failed:" + e.getMessage());
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void update(long count, String where, String... args) {
        try {
            SQLiteDatabase db = getDatabase(RecentNoticeDao.class);
            ContentValues values = new ContentValues();
            values.put(RecentNoticeDao.Properties.UnreadCount.columnName, count);
            db.update(TABLE, values, where, args);
        } catch (Exception e) {
            ToonLog.log_e("database", "update unread count of recent notices is failed:" + e.getMessage());
        }
    }
}
