/*
 * Stores and reads operation records in the chat_operate_message table through compiled SQLCipher
 * statements and raw queries. getmInstance hands out one shared instance and reconnects the
 * database on every call. Inserts bind bean fields by position in the column order given to
 * DBUtils.buildInsertSql. The batch insert runs single inserts inside one transaction. The status
 * update and the catalog query work as a pair: rows whose Status is 0 are left out of
 * getOperateMsgIdsByCatalogId. Lookups return the first match, or -1 or null when nothing matches
 * or the query fails.
 */
package com.syvero.toon.message.operate.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * 操作消息数据库管理
 */
public class ChatOperateDBMgr extends BaseDao {

    /**
     * Shared instance, created lazily by getmInstance and returned by every call to it.
     */
    private static ChatOperateDBMgr mInstance = null;

    public static ChatOperateDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatOperateDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatOperateDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is created, and sits outside the lock, so
        // each caller gets an instance after connectionToonDB has run.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Does nothing here; each method opens its handle through
     * getDatabase(ChatOperateMessageDao.class) instead.
     */
    @Override
    public void initAccess() {

    }

    /**
     * Table name passed to the DBUtils SQL builders; the column names come from
     * ChatOperateMessageDao.Properties.
     */
    private static final String TABLE_NAME = "chat_operate_message";

    /**
     * 添加会话详情数据
     *
     * @param msg
     * @return
     */
    public long addChatOperateMessage(SQLiteDatabase database, String sql, ChatMsgOperateBean msg) {
        // Returns the row id from executeInsert, or -1 when compiling, binding or inserting
        // throws; the exception is logged and not rethrown.
        long insertId = -1;
        SQLiteStatement stmt = null;
        try {
            // A null database or an empty sql marks a standalone call, and both are filled in
            // here. addChatOperateMessageList passes its own values, so every row lands in its
            // transaction and the insert SQL is built only once.
            if (null == database)
                database = getDatabase(ChatOperateMessageDao.class);
            // This column order fixes the placeholder positions: bindValues binds MsgId at 1
            // through Reserved1 at 8. Adding or moving a column needs the same change there and in
            // addChatOperateMessageList.
            if (TextUtils.isEmpty(sql))
                sql = DBUtils.buildInsertSql(TABLE_NAME
                        , ChatOperateMessageDao.Properties.MsgId.columnName
                        , ChatOperateMessageDao.Properties.SeqId.columnName
                        , ChatOperateMessageDao.Properties.CatalogId.columnName
                        , ChatOperateMessageDao.Properties.Type.columnName
                        , ChatOperateMessageDao.Properties.FromId.columnName
                        , ChatOperateMessageDao.Properties.ToId.columnName
                        , ChatOperateMessageDao.Properties.Status.columnName
                        , ChatOperateMessageDao.Properties.Reserved1.columnName
                ).toString();
            stmt = database.compileStatement(sql);
            // If msg is null, bindValues returns null and executeInsert throws
            // NullPointerException, which the catch turns into -1.
            insertId = bindValues(stmt, msg).executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "addChatOperateMessage is failed:" + e.getMessage());
            insertId = -1;
        } finally {
            // The statement is compiled anew on each call, so it is closed here even when the
            // insert fails.
            if (null != stmt)
                stmt.close();
        }
        return insertId;
    }

    /**
     * 添加会话详情数据
     *
     * @param list
     * @return
     */
    public void addChatOperateMessageList(List<ChatMsgOperateBean> list) {
        // Locks on AbstractDao.class, so a batch never overlaps another batch or any other code
        // synchronizing on that class.
        synchronized (AbstractDao.class) {
            // Null or empty input is logged and returns before the database is opened.
            if (null == list || 0 == list.size()) {
                ToonLog.log_e("database", "addChatOperateMessageList is failed: 插入批量数据为空");
                return;
            }
            SQLiteDatabase database = getDatabase(ChatOperateMessageDao.class);
            String sql = DBUtils.buildInsertSql(TABLE_NAME
                    , ChatOperateMessageDao.Properties.MsgId.columnName
                    , ChatOperateMessageDao.Properties.SeqId.columnName
                    , ChatOperateMessageDao.Properties.CatalogId.columnName
                    , ChatOperateMessageDao.Properties.Type.columnName
                    , ChatOperateMessageDao.Properties.FromId.columnName
                    , ChatOperateMessageDao.Properties.ToId.columnName
                    , ChatOperateMessageDao.Properties.Status.columnName
                    , ChatOperateMessageDao.Properties.Reserved1.columnName
            ).toString();
            try {
                database.beginTransaction();
                // Null entries are skipped. addChatOperateMessage catches its own exceptions, so a
                // failing row is only logged and the loop goes on. setTransactionSuccessful still
                // commits the rows that were inserted.
                for (ChatMsgOperateBean msg : list) {
                    if (msg != null)
                        addChatOperateMessage(database, sql, msg);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addChatOperateMessageList is failed:" + e.getMessage());
            } finally {
                // Always ends the transaction; if an exception escaped before
                // setTransactionSuccessful, the whole batch is rolled back.
                database.endTransaction();
            }
        }
    }

    /**
     * 删除操作记录
     *
     * @param operateType
     * @param msgId
     */
    public void deleteChatOperateMessageByMsgId(int operateType, String msgId) {
        // Status is passed as the written column and Type and MsgId as the match columns. The
        // bindings below fill the placeholders as 0 at 1, operateType at 2 and msgId at 3, so
        // their order must follow the SQL this builder produces.
        String sql = DBUtils.buildUpdateSql(TABLE_NAME
                , new String[]{ChatOperateMessageDao.Properties.Type.columnName
                        , ChatOperateMessageDao.Properties.MsgId.columnName}
                , ChatOperateMessageDao.Properties.Status.columnName
        ).toString();
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        SQLiteStatement stmt = null;
        try {
            SQLiteDatabase database = getDatabase(ChatOperateMessageDao.class);
            stmt = database.compileStatement(sql);
            stmt.bindLong(1, 0);
            stmt.bindLong(2, operateType);
            stmt.bindString(3, msgId);
            stmt.executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteChatOperateMessageByMsgId is failed:" + e.getMessage());
        } finally {
            if (null != stmt) {
                stmt.close();
            }
        }
    }

    /**
     * 获取操作类型
     *
     * @param type
     * @param msgId
     * @return
     */
    public int getOperateTypeByMsgId(int type, String msgId) {
        // The value returned is read from the CatalogId column of the first row whose Type equals
        // type and MsgId equals msgId. It is -1 for an empty msgId, no match or a failed query.
        int operateType = -1;
        if (TextUtils.isEmpty(msgId)) {
            return operateType;
        }
        // type is an int, so it is joined into the SQL text directly, while msgId goes in as the ?
        // argument.
        String selection = " where " + ChatOperateMessageDao.Properties.Type.columnName
                + "=" + type + " AND "
                + ChatOperateMessageDao.Properties.MsgId.columnName
                + "=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase(ChatOperateMessageDao.class);
            cursor = database.rawQuery(DBUtils.buildSelectSql(TABLE_NAME, selection
                    , ChatOperateMessageDao.Properties.CatalogId.columnName).toString(), new String[]{msgId});
            // Only the first matching row is read; any further matches are ignored.
            if (null != cursor && cursor.moveToNext()) {
                operateType = cursor.getInt(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getOperateTypeByMsgId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return operateType;
    }

    /**
     * 获取操作人名字
     *
     * @param type
     * @param msgId
     * @return
     */
    public String getOperatorNameByMsgId(int type, String msgId) {
        // Returns Reserved1, which bindValues fills from getOperatorName, for the first row
        // matching type and msgId. The result is null for an empty msgId, no match, a NULL column
        // or an error.
        String operatorName = null;
        if (TextUtils.isEmpty(msgId)) {
            return operatorName;
        }
        String selection = " where " + ChatOperateMessageDao.Properties.Type.columnName
                + "=" + type + " AND "
                + ChatOperateMessageDao.Properties.MsgId.columnName
                + "=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase(ChatOperateMessageDao.class);
            cursor = database.rawQuery(DBUtils.buildSelectSql(TABLE_NAME, selection
                    , ChatOperateMessageDao.Properties.Reserved1.columnName).toString(), new String[]{msgId});
            if (null != cursor && cursor.moveToNext()) {
                operatorName = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getOperatorNameByMsgId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return operatorName;
    }

    /**
     * 获取消息列表中已有的操作
     *
     * @param type
     * @param catalogId
     * @return
     */
    public List<String> getOperateMsgIdsByCatalogId(int type, int catalogId) {
        // Both ints are inlined into the SQL, so no selection arguments are passed. The Status!=0
        // test drops rows set to 0 by deleteChatOperateMessageByMsgId.
        String selection = " where " + ChatOperateMessageDao.Properties.Type.columnName
                + "=" + type + " AND "
                + ChatOperateMessageDao.Properties.CatalogId.columnName
                + "=" + catalogId + " AND "
                + ChatOperateMessageDao.Properties.Status.columnName
                + "!=0";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase(ChatOperateMessageDao.class);
            cursor = database.rawQuery(DBUtils.buildSelectSql(TABLE_NAME, selection
                    , ChatOperateMessageDao.Properties.MsgId.columnName).toString(), null);
            // Returns an empty list when nothing matches, but null when the cursor is null or the
            // query throws, so callers have to handle both cases.
            if (null == cursor) {
                return null;
            } else {
                List<String> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
                return result;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getOperateMsgIdsByCatalogId is failed:" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        // Reached only when the query threw, after the catch has logged it.
        return null;
    }

    /**
     * 插入SQLiteStatement绑定参数
     *
     * @param stmt the SQLiteStatement.
     * @param msg  the operate message.
     * @return the SQLiteStatement, or null if either argument is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, ChatMsgOperateBean msg) {
        // Returns null when either argument is null, leaving the statement untouched.
        if (null != stmt && null != msg) {
            // Clears the previous row's values, because the batch path compiles the same SQL for
            // each row. With the null checks below, a null MsgId, From, To or operator name stays
            // unbound and is stored as SQL NULL.
            stmt.clearBindings();
            if (null != msg.getMsgId())
                stmt.bindString(1, msg.getMsgId());
            // Positions 1 to 8 follow the buildInsertSql column order: From goes to FromId, To
            // goes to ToId and the operator name goes to Reserved1.
            stmt.bindLong(2, msg.getSeqId());
            stmt.bindLong(3, msg.getCatalogId());
            stmt.bindLong(4, msg.getType());
            if (null != msg.getFrom())
                stmt.bindString(5, msg.getFrom());
            if (null != msg.getTo())
                stmt.bindString(6, msg.getTo());
            stmt.bindLong(7, msg.getStatus());
            if (null != msg.getOperatorName())
                stmt.bindString(8, msg.getOperatorName());
        } else {
            return null;
        }
        return stmt;
    }
}
