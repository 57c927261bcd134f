/*
 * Keeps one row per chat and feed in the seqIdrecord table, holding old and last sequence ids,
 * chat type, an un-pulled count and a Reserved flag stored as the text '0' or '1'. addRecord and
 * updateRecord always write Reserved '0'. getSeqIdRecordBeans lists the rows that still have a
 * positive count and Reserved '0'. updateRecordPulled sets the flag to '1', and deleteRecord
 * removes only rows whose flag is '1'. Each method catches its own exceptions and logs them, so
 * callers see only null, false or no effect.
 */
package com.syvero.toon.message.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.SeqIdRecordDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.SeqIdRecordBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every public method goes through getDatabase(SeqIdRecordDao.class), so all calls share the one
 * database connection that connectionToonDB sets up.
 */
public class SeqIdRecordDBMgr extends BaseDao {
    /**
     * Created lazily by getmInstance and kept for the life of the process.
     */
    private static SeqIdRecordDBMgr mInstance;

    @Override
    public void initAccess() {
    }

    /**
     * Double-checked locking on the class object creates a single instance, even when several
     * threads make the first call at once.
     */
    public static SeqIdRecordDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (SeqIdRecordDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new SeqIdRecordDBMgr();
                }
            }
        }
        // Runs on every call, not only the first, so each caller gets an instance after
        // connectionToonDB has been called again.
        mInstance.connectionToonDB();
        return mInstance;
    }

    // Doubles single quotes so a value can't break out of its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public List<SeqIdRecordBean> getSeqIdRecordBeans() {
        String tableName = "seqIdrecord";
        // Builds " where <UnPullCount> > 0 AND <qualified Reserved> = '0'", which selects rows
        // that still have messages to fetch and are not yet marked as pulled.
        StringBuilder whereSql = new StringBuilder(" where ");
        whereSql.append(SeqIdRecordDao.Properties.UnPullCount.columnName).append(" > 0 AND ");
        DBUtils.buildColumn(whereSql, tableName, SeqIdRecordDao.Properties.Reserved.columnName);
        whereSql.append(" = '0'");
        Cursor cursor = null;
        try {
            // The column order here fixes the cursor indexes read below: ChatId 0, FeedId 1,
            // OldSeqId 2, LastSeqId 3, ChatType 4, UnPullCount 5.
            StringBuilder sb = DBUtils.buildSelectSql(tableName, whereSql.toString(),
                    SeqIdRecordDao.Properties.ChatId.columnName,
                    SeqIdRecordDao.Properties.FeedId.columnName,
                    SeqIdRecordDao.Properties.OldSeqId.columnName,
                    SeqIdRecordDao.Properties.LastSeqId.columnName,
                    SeqIdRecordDao.Properties.ChatType.columnName,
                    SeqIdRecordDao.Properties.UnPullCount.columnName);
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            cursor = database.rawQuery(sb.toString(), null);
            // A null cursor gives null, as an exception does, whereas a query that matches no rows
            // gives an empty list.
            if (cursor == null) {
                return null;
            }
            List<SeqIdRecordBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                SeqIdRecordBean bean = new SeqIdRecordBean();
                bean.setChatId(cursor.getString(0));
                bean.setFeedId(cursor.getString(1));
                bean.setOldSeqId(cursor.getLong(2));
                bean.setLastSeqId(cursor.getLong(3));
                bean.setChatType(cursor.getInt(4));
                // The UnPullCount column fills the bean's unGetNumber field.
                bean.setUnGetNumber(cursor.getLong(5));
                list.add(bean);
            }

            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getSeqIdRecordBeans is failed:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts a new row with no existence check. Callers that need one row per chat can test
     * isRecordExist first and call updateRecord instead.
     */
    public void addRecord(String chatId, String myFeedId, long lastSeqId, long oldSeqId, int type, long unReadCount) {
        try {
            ContentValues values = new ContentValues();
            values.put(SeqIdRecordDao.Properties.ChatId.columnName, chatId);
            // An empty or null feed id is stored as "", so later lookups with an empty feed id add
            // no FeedId filter and still match the row.
            values.put(SeqIdRecordDao.Properties.FeedId.columnName, TextUtils.isEmpty(myFeedId) ? "" : myFeedId);
            values.put(SeqIdRecordDao.Properties.LastSeqId.columnName, lastSeqId);
            // Negative old sequence ids are clamped, so oldSeqId -5 is stored as 0 while 7 stays
            // 7.
            values.put(SeqIdRecordDao.Properties.OldSeqId.columnName, oldSeqId < 0 ? 0 : oldSeqId);
            values.put(SeqIdRecordDao.Properties.ChatType.columnName, type);
            values.put(SeqIdRecordDao.Properties.UnPullCount.columnName, unReadCount);
            // A new row starts as not pulled, so getSeqIdRecordBeans returns it when unReadCount
            // is above 0.
            values.put(SeqIdRecordDao.Properties.Reserved.columnName, "0");
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            // The connection is cast through Object. The instrumentation wrapper is used only when
            // it is an android.database.sqlite.SQLiteDatabase, and the SQLCipher insert is used
            // otherwise.
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.insert("seqIdrecord", null, values);
            } else {
                NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) database,
                        "seqIdrecord", null, values);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "addRecord is failed:" + e.getMessage());
        }
    }

    /**
     * Changes the sequence ids and count but leaves ChatType and FeedId as they are. With an empty
     * feed id, the match is on chat id alone, so every feed's row for that chat is changed.
     */
    public void updateRecord(String chatId, String myFeedId, long lastSeqId, long oldSeqId, long unReadCount) {
        // Values are quoted inline after escapeSql, so a chat id of o'k becomes ChatId='o''k'.
        String whereClause = SeqIdRecordDao.Properties.ChatId.columnName + "='" + escapeSql(chatId) + "'";
        if (!TextUtils.isEmpty(myFeedId)) {
            whereClause += " AND " + SeqIdRecordDao.Properties.FeedId.columnName + "='" + escapeSql(myFeedId) + "'";
        }
        try {
            ContentValues values = new ContentValues();
            values.put(SeqIdRecordDao.Properties.LastSeqId.columnName, lastSeqId);
            values.put(SeqIdRecordDao.Properties.OldSeqId.columnName, oldSeqId < 0 ? 0 : oldSeqId);
            values.put(SeqIdRecordDao.Properties.UnPullCount.columnName, unReadCount);
            // Resetting the flag to '0' means a row already marked as pulled is listed again by
            // getSeqIdRecordBeans when unReadCount is above 0.
            values.put(SeqIdRecordDao.Properties.Reserved.columnName, "0");
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.update("seqIdrecord", values, whereClause, null);
            } else {
                NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database,
                        "seqIdrecord", values, whereClause, null);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateRecord is failed:" + e.getMessage());
        }
    }

    /**
     * Removes only rows that updateRecordPulled has already marked with Reserved '1'. Matching
     * rows still at '0' are kept.
     */
    public void deleteRecord(String chatId, String myFeedId) {
        String whereClause = "DELETE FROM seqIdrecord WHERE " +
                SeqIdRecordDao.Properties.Reserved.columnName + "='1' AND " +
                SeqIdRecordDao.Properties.ChatId.columnName + "='" + escapeSql(chatId) + "'";
        if (!TextUtils.isEmpty(myFeedId)) {
            whereClause += " AND " + SeqIdRecordDao.Properties.FeedId.columnName + "='" + escapeSql(myFeedId) + "'";
        }
        try {
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(whereClause);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, whereClause);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteRecord is failed:" + e.getMessage());
        }
    }

    /**
     * Sets Reserved to '1' for the chat, and for the feed as well when one is given, which takes
     * the rows out of getSeqIdRecordBeans and makes them deletable by deleteRecord.
     */
    public void updateRecordPulled(String chatId, String myFeedId) {
        String whereClause = "UPDATE seqIdrecord SET " +
                SeqIdRecordDao.Properties.Reserved.columnName + "='1' WHERE " +
                SeqIdRecordDao.Properties.ChatId.columnName + "='" + escapeSql(chatId) + "'";
        if (!TextUtils.isEmpty(myFeedId)) {
            whereClause += " AND " + SeqIdRecordDao.Properties.FeedId.columnName + "='" + escapeSql(myFeedId) + "'";
        }
        try {
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(whereClause);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, whereClause);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateRecordPulled is failed:" + e.getMessage());
        }
    }

    /**
     * A feed id of "-1" is filtered on like any other non-empty one, as updateRecord and
     * deleteRecord do.
     */
    public boolean isRecordExist(String chatId, String myFeedId) {
        String tableName = "seqIdrecord";
        StringBuilder whereSql = new StringBuilder(" where ");
        DBUtils.buildColumn(whereSql, tableName, SeqIdRecordDao.Properties.ChatId.columnName);
        whereSql.append("='").append(escapeSql(chatId)).append("'");
        if (!TextUtils.isEmpty(myFeedId)) {
            whereSql.append(" AND ");
            DBUtils.buildColumn(whereSql, tableName, SeqIdRecordDao.Properties.FeedId.columnName);
            whereSql.append("='").append(escapeSql(myFeedId)).append("'");
        }

        Cursor cursor = null;
        try {
            // Only the Id column is selected, because the answer depends just on whether any row
            // matches.
            StringBuilder sb = DBUtils.buildSelectSql(tableName, whereSql.toString(),
                    SeqIdRecordDao.Properties.Id.columnName);
            SQLiteDatabase database = getDatabase(SeqIdRecordDao.class);
            cursor = database.rawQuery(sb.toString(), null);
            if (cursor == null) {
                return false;
            }
            // Any match count above zero is true, so duplicate rows from repeated addRecord calls
            // also give true.
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ToonLog.log_e("database", "isRecordExist is failed:" + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
