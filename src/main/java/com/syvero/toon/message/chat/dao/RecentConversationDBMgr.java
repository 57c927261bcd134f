/*
 * Stores and queries the per-card rows of the recent-conversation table. The two title searches
 * build their own type filter and then hand the WHERE clause and its bound arguments to the shared
 * search method. That method adds the title LIKE clause and the optional card filter, then reads
 * seven columns into search beans. The unread count methods use raw SQL, while single-row reads,
 * list reads and writes go through the greenDAO session returned by dao(). Every caller gets the
 * one instance from getmInstance, which reconnects the database each time it is called.
 */
package com.syvero.toon.message.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话（recent_conversation）：每个聊天在一张名片下一行。chatType 50 群组动态、52 单聊、53 群聊。
 * myFeedId 为 null、空或 "-1" 时表示我的所有名片
 */
public class RecentConversationDBMgr extends BaseDao {

    private static final String TABLE = RecentConversationDao.TABLENAME;

    private static final int CHAT_TYPE_GROUP = 50;

    private static RecentConversationDBMgr mInstance;

    /**
     * The instance is created only once, under the class lock, after a second null check.
     * connectionToonDB still runs on every call, so every caller works against a connected
     * database.
     */
    public static RecentConversationDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (RecentConversationDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RecentConversationDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * 按标题搜索这几种类型的会话；chatTypes 是逗号分隔的类型。keyword 由调用方为 SQL 字面量把单引号写成了两个，这里作为参数绑定，先还原
     */
    public List<NoticeCommonSearchBean> searchChatByKeyword(String myFeedId, String keyword, String chatTypes) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        // If chatTypes is null or empty, no type filter is added, and search then starts the
        // clause with the title condition.
        if (!TextUtils.isEmpty(chatTypes)) {
            // For example, "52, 53" becomes "chatType IN (?,?)" with the arguments "52" and "53";
            // each part is trimmed so spaces after commas do not break the match.
            String[] types = chatTypes.split(",");
            where.append(RecentConversationDao.Properties.ChatType.columnName).append(" IN (")
                    .append(placeholders(types.length)).append(")");
            for (String type : types) {
                args.add(type.trim());
            }
        }
        return search(myFeedId, keyword, where, args);
    }

    /**
     * 按标题搜索群组动态会话
     */
    public List<NoticeCommonSearchBean> searchGroupByKeyword(String myFeedId, String keyword) {
        List<String> args = new ArrayList<>();
        // The group type is bound as a string argument because rawQuery only takes String
        // arguments.
        args.add(String.valueOf(CHAT_TYPE_GROUP));
        return search(myFeedId, keyword, new StringBuilder(RecentConversationDao.Properties.ChatType.columnName).append("=?"), args);
    }

    /**
     * 几张名片下所有会话的未读数之和；feedIds 为空时是所有名片
     */
    public long getUnReadCount(String... myFeedIds) {
        String sql = "SELECT SUM(" + RecentConversationDao.Properties.UnreadCount.columnName + ") FROM " + TABLE;
        // With no card ids the query has no placeholders. The argument array is set to null so
        // rawQuery gets no arguments at all rather than an empty array.
        if (myFeedIds != null && myFeedIds.length > 0) {
            sql += " WHERE " + RecentConversationDao.Properties.MyFeedId.columnName + " IN (" + placeholders(myFeedIds.length) + ")";
        } else {
            myFeedIds = null;
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase(RecentConversationDao.class).rawQuery(sql, myFeedIds);
            // A query failure is logged and reported as 0, so callers cannot tell "no unread" from
            // "query failed".
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "getUnReadCount is failed:" + e.getMessage());
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void clearAllUnReadCount() {
        try {
            ContentValues values = new ContentValues();
            values.put(RecentConversationDao.Properties.UnreadCount.columnName, 0);
            // Null whereClause and whereArgs reset the unread count on every row for all cards.
            getDatabase(RecentConversationDao.class).update(TABLE, values, null, null);
        } catch (Exception e) {
            ToonLog.log_e("database", "clearAllUnReadCount is failed:" + e.getMessage());
        }
    }

    private List<NoticeCommonSearchBean> search(String myFeedId, String keyword, StringBuilder where, List<String> args) {
        List<NoticeCommonSearchBean> result = new ArrayList<>();
        // An empty keyword returns an empty list before where or args are touched, so the caller's
        // partial clause is never run.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // The AND is added only when the caller already supplied a type filter; otherwise the
        // title condition opens the clause.
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(RecentConversationDao.Properties.Title.columnName).append(" LIKE ?");
        // The caller doubled the single quotes, so they are undone before binding; for example,
        // "it''s" becomes the argument "%it's%".
        args.add("%" + keyword.replace("''", "'") + "%");
        // Null, empty and "-1" all skip the card filter, so every card's conversations are
        // searched.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            where.append(" AND ").append(RecentConversationDao.Properties.MyFeedId.columnName).append("=?");
            args.add(myFeedId);
        }
        // The column order here must match the cursor indices 0 to 6 read below; reordering one
        // without the other mixes up the bean fields.
        String sql = "SELECT " + RecentConversationDao.Properties.ChatId.columnName + ","
                + RecentConversationDao.Properties.MyFeedId.columnName + ","
                + RecentConversationDao.Properties.ChatType.columnName + ","
                + RecentConversationDao.Properties.Title.columnName + ","
                + RecentConversationDao.Properties.AvatarId.columnName + ","
                + RecentConversationDao.Properties.LastMsgTime.columnName + ","
                + RecentConversationDao.Properties.CurNum.columnName
                + " FROM " + TABLE + " WHERE " + where;
        Cursor cursor = null;
        try {
            // Any exception is logged, and whatever rows were read before it are still returned.
            cursor = getDatabase(RecentConversationDao.class).rawQuery(sql, args.toArray(new String[args.size()]));
            while (cursor != null && cursor.moveToNext()) {
                NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
                bean.setChatId(cursor.getString(0));
                bean.setMyFeedId(cursor.getString(1));
                bean.setChatType(cursor.getInt(2));
                bean.setTitle(cursor.getString(3));
                bean.setAvatarId(cursor.getString(4));
                bean.setTime(cursor.getLong(5));
                bean.setCurNum(cursor.getInt(6));
                result.add(bean);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "search recent conversations is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 一个会话（对方或群、我的名片（为 null 时哪张都行，如群聊）、会话类型），没有时为 null
     */
    public RecentConversation getConversation(String chatId, String myFeedId, int chatType) {
        // chatId and chatType always filter. If several rows match, only the first one from the
        // list is returned.
        org.greenrobot.greendao.query.QueryBuilder<RecentConversation> builder = dao().queryBuilder().where(
                RecentConversationDao.Properties.ChatId.eq(chatId), RecentConversationDao.Properties.ChatType.eq(chatType));
        // Only null drops the card filter here; an empty string or "-1" is matched literally,
        // unlike in search.
        if (myFeedId != null) {
            builder.where(RecentConversationDao.Properties.MyFeedId.eq(myFeedId));
        }
        List<RecentConversation> list = builder.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 我这张名片（为空时所有名片）的会话，最近的在前
     */
    public List<RecentConversation> getConversations(String myFeedId) {
        org.greenrobot.greendao.query.QueryBuilder<RecentConversation> builder = dao().queryBuilder();
        // As in getConversation, only null means all cards, and the newest lastMsgTime comes
        // first.
        if (myFeedId != null) {
            builder.where(RecentConversationDao.Properties.MyFeedId.eq(myFeedId));
        }
        return builder.orderDesc(RecentConversationDao.Properties.LastMsgTime).list();
    }

    public long addOrUpdate(RecentConversation conversation) {
        // insertOrReplace overwrites a row that has the same key, so one call covers both the new
        // and the existing case.
        return dao().insertOrReplace(conversation);
    }

    public void delete(RecentConversation conversation) {
        dao().delete(conversation);
    }

    private RecentConversationDao dao() {
        return getSession(RecentConversationDao.class).getRecentConversationDao();
    }

    /**
     * Builds a comma-separated run of question marks, for example 3 gives "?,?,?"; a count of 0
     * gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
