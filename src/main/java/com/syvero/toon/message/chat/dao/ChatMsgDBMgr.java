/*
 * Reads and writes chat messages in two tables, one for group chats and one for all other chats.
 * tableOf picks the table from the chat type, and daoOf picks the matching DAO class. Both tables
 * are addressed with ChatSingleMessageDao column names, and rows are read with its readEntity, so
 * the two tables must share that column layout. Every method catches database exceptions, logs
 * them and returns an empty or neutral result instead of throwing.
 */
package com.syvero.toon.message.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息（chat_group_message、chat_single_message）
 */
public class ChatMsgDBMgr extends BaseDao {

    private static ChatMsgDBMgr mInstance;

    public static ChatMsgDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatMsgDBMgr();
                }
            }
        }
        // connectionToonDB runs on every call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * 删除由这条通知生成的聊天消息。两张聊天表还只有主键，没有记下通知的列，删除会失败并记日志
     */
    public void deleteChatMessageByNoticeId(long noticeId, String tableName) {
        // Same choice as daoOf: any name other than the single-chat table name is treated as the
        // group table.
        Class daoClass = ChatSingleMessageDao.TABLENAME.equals(tableName) ? ChatSingleMessageDao.class : ChatGroupMessageDao.class;
        try {
            getDatabase(daoClass).delete(tableName, "NOTICE_ID=?", new String[]{String.valueOf(noticeId)});
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteChatMessageByNoticeId is failed:" + e.getMessage());
        }
    }

    /**
     * 53、63（群聊与群聊操作）存在群聊表，其余存在单聊表
     */
    static String tableOf(int chatType) {
        return chatType == 53 || chatType == 63 ? ChatGroupMessageDao.TABLENAME : ChatSingleMessageDao.TABLENAME;
    }

    private Class daoOf(String table) {
        return ChatSingleMessageDao.TABLENAME.equals(table) ? ChatSingleMessageDao.class : ChatGroupMessageDao.class;
    }

    /**
     * 存一条消息；同一个 msgId 已存过时不再存，返回 -1
     */
    public long addMessage(int chatType, ChatMessageBean bean) {
        String table = tableOf(chatType);
        // The duplicate check looks up this one id through getRepeatMsgIds. A null bean also
        // returns -1.
        if (bean == null || !getRepeatMsgIds(chatType, bean.getMsgId()).isEmpty()) {
            return -1;
        }
        ContentValues values = new ContentValues();
        // The keys are the shared column names, so for chatType 53 the same values go into the
        // group table.
        values.put(ChatSingleMessageDao.Properties.MsgId.columnName, bean.getMsgId());
        values.put(ChatSingleMessageDao.Properties.Talker.columnName, bean.getTalker());
        values.put(ChatSingleMessageDao.Properties.MyFeedId.columnName, bean.getMyFeedId());
        values.put(ChatSingleMessageDao.Properties.FeedId.columnName, bean.getFeedId());
        values.put(ChatSingleMessageDao.Properties.MsgType.columnName, bean.getMsgType());
        values.put(ChatSingleMessageDao.Properties.Content.columnName, bean.getContent());
        values.put(ChatSingleMessageDao.Properties.Status.columnName, bean.getStatus());
        values.put(ChatSingleMessageDao.Properties.IsMySend.columnName, bean.getIsMySend());
        values.put(ChatSingleMessageDao.Properties.CreateTime.columnName, bean.getCreateTime());
        values.put(ChatSingleMessageDao.Properties.SeqId.columnName, bean.getSeqId());
        values.put(ChatSingleMessageDao.Properties.OperateStatus.columnName, bean.getOperateStatus());
        values.put(ChatSingleMessageDao.Properties.SenderName.columnName, bean.getSenderName());
        try {
            // On success, insert returns the new row id.
            return getDatabase(daoOf(table)).insert(table, null, values);
        } catch (Exception e) {
            ToonLog.log_e("database", "addMessage is failed:" + e.getMessage());
            return -1;
        }
    }

    /**
     * 按 msgId 改一列，返回改到的行数
     */
    public int updateByMsgId(int chatType, String msgId, String column, Object value) {
        String table = tableOf(chatType);
        ContentValues values = new ContentValues();
        // The value is stored as its String form, so an Integer 2 becomes "2"; a null value clears
        // the column.
        values.put(column, value == null ? null : String.valueOf(value));
        try {
            return getDatabase(daoOf(table)).update(table, values,
                    ChatSingleMessageDao.Properties.MsgId.columnName + "=?", new String[]{msgId});
        } catch (Exception e) {
            ToonLog.log_e("database", "updateByMsgId is failed:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 把两张表里还在发送中（3）的消息都记为发送失败（2）
     */
    public void updateSendingToFail() {
        ContentValues values = new ContentValues();
        // The values are built once and applied to both tables. If one table fails, the error is
        // logged and the other table is still updated.
        values.put(ChatSingleMessageDao.Properties.Status.columnName, 2);
        for (String table : new String[]{ChatSingleMessageDao.TABLENAME, ChatGroupMessageDao.TABLENAME}) {
            try {
                getDatabase(daoOf(table)).update(table, values,
                        ChatSingleMessageDao.Properties.Status.columnName + "=?", new String[]{"3"});
            } catch (Exception e) {
                ToonLog.log_e("database", "updateSendingToFail is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 这些 msgId（逗号分隔，可带引号）中已经存过的，msgId 对 msgId
     */
    public Map<String, String> getRepeatMsgIds(int chatType, String msgIds) {
        Map<String, String> repeat = new HashMap<>();
        // Null or empty input returns an empty map without touching the database.
        if (msgIds == null || msgIds.isEmpty()) {
            return repeat;
        }
        List<String> ids = new ArrayList<>();
        for (String id : msgIds.split(",")) {
            String value = id.trim();
            // Example: input "'a', 'b''c', d" gives the ids a, b'c and d, and the query ends with
            // IN (?,?,?). Quotes are stripped and doubled quotes undone because the ids are bound
            // as parameters, not pasted into the SQL text.
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            ids.add(value);
        }
        String table = tableOf(chatType);
        StringBuilder sql = new StringBuilder("SELECT ").append(ChatSingleMessageDao.Properties.MsgId.columnName)
                .append(" FROM ").append(table).append(" WHERE ").append(ChatSingleMessageDao.Properties.MsgId.columnName).append(" IN (");
        for (int i = 0; i < ids.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase(daoOf(table)).rawQuery(sql.append(")").toString(), ids.toArray(new String[ids.size()]));
            while (cursor != null && cursor.moveToNext()) {
                // Key and value are both the stored msgId, so callers only need to test whether a
                // key is present.
                repeat.put(cursor.getString(0), cursor.getString(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getRepeatMsgIds is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return repeat;
    }

    /**
     * 一个会话的消息，按 seqId 从旧到新；myFeedId 为空时不按我的名片分
     */
    public List<ChatMessageBean> getMessages(int chatType, String talker, String myFeedId) {
        String table = tableOf(chatType);
        List<String> args = new ArrayList<>();
        args.add(talker);
        String where = ChatSingleMessageDao.Properties.Talker.columnName + "=?";
        // Only a null myFeedId drops the card condition; any other value, empty included, is
        // matched exactly.
        if (myFeedId != null) {
            where += " AND " + ChatSingleMessageDao.Properties.MyFeedId.columnName + "=?";
            args.add(myFeedId);
        }
        List<ChatMessageBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Id breaks ties between rows with the same SeqId, which keeps the order stable.
            cursor = getDatabase(daoOf(table)).rawQuery("SELECT * FROM " + table + " WHERE " + where + " ORDER BY "
                    + ChatSingleMessageDao.Properties.SeqId.columnName + "," + ChatSingleMessageDao.Properties.Id.columnName,
                    args.toArray(new String[args.size()]));
            ChatSingleMessageDao dao = getSession(ChatSingleMessageDao.class).getChatSingleMessageDao();
            while (cursor != null && cursor.moveToNext()) {
                // readEntity at offset 0 maps the whole row, so SELECT * must return the columns
                // in ChatSingleMessageDao order. chatType is copied onto each bean because the row
                // does not record which table it came from.
                list.add(toBean(dao.readEntity(cursor, 0), chatType));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMessages is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 删除一个会话的消息；myFeedId 为空时不按我的名片分
     */
    public void deleteMessages(int chatType, String talker, String myFeedId) {
        String table = tableOf(chatType);
        String where = ChatSingleMessageDao.Properties.Talker.columnName + "=?";
        String[] args = new String[]{talker};
        if (myFeedId != null) {
            where += " AND " + ChatSingleMessageDao.Properties.MyFeedId.columnName + "=?";
            args = new String[]{talker, myFeedId};
        }
        try {
            getDatabase(daoOf(table)).delete(table, where, args);
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteMessages is failed:" + e.getMessage());
        }
    }

    /**
     * msgId 的那条消息，没有时为 null
     */
    public ChatMessageBean getMessage(int chatType, String msgId) {
        String table = tableOf(chatType);
        Cursor cursor = null;
        try {
            cursor = getDatabase(daoOf(table)).rawQuery("SELECT * FROM " + table + " WHERE "
                    + ChatSingleMessageDao.Properties.MsgId.columnName + "=?", new String[]{msgId});
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used; the finally block still closes the cursor
                // after this return.
                return toBean(getSession(ChatSingleMessageDao.class).getChatSingleMessageDao().readEntity(cursor, 0), chatType);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMessage is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Null numeric columns become 0, so the bean's numeric setters never receive null.
     */
    private static ChatMessageBean toBean(com.syvero.toon.common.dao.entity.ChatSingleMessage row, int chatType) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setChatType(chatType);
        bean.setMsgId(row.getMsgId());
        bean.setTalker(row.getTalker());
        bean.setMyFeedId(row.getMyFeedId());
        bean.setFeedId(row.getFeedId());
        bean.setMsgType(row.getMsgType() == null ? 0 : row.getMsgType());
        bean.setContent(row.getContent());
        bean.setStatus(row.getStatus() == null ? 0 : row.getStatus());
        bean.setIsMySend(row.getIsMySend() == null ? 0 : row.getIsMySend());
        bean.setCreateTime(row.getCreateTime() == null ? 0 : row.getCreateTime());
        bean.setSeqId(row.getSeqId() == null ? 0 : row.getSeqId());
        bean.setOperateStatus(row.getOperateStatus() == null ? 0 : row.getOperateStatus());
        bean.setSenderName(row.getSenderName());
        return bean;
    }
}
