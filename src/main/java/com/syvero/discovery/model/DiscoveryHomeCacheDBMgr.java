/*
 * Reads and writes the discovery home cache table in the SQLCipher database that BaseDao supplies.
 * Each row keys a data string by its type and stores a third value that addOrUpdateData fills from
 * its uuId argument. addOrUpdateData writes a whole map inside one transaction, trying updateData
 * first and falling back to insertData. getData(String) reads one data value, getData() loads
 * every row into a map, and getUpdateTime reads the stored third value.
 */
package com.syvero.discovery.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * 发现首页缓存数据的数据库读写
 */
public class DiscoveryHomeCacheDBMgr extends BaseDao {

    private static final String TAG = "database";
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static volatile DiscoveryHomeCacheDBMgr mInstance;

    public static DiscoveryHomeCacheDBMgr getInstance() {
        if (mInstance == null) {
            mInstance = new DiscoveryHomeCacheDBMgr();
        }
        // Runs on every call, not only when the instance is first created, so each caller passes
        // through the connection step before using the manager.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Empty; nothing is prepared here, and each method looks up its database through getDatabase
     * when it runs.
     */
    @Override
    public void initAccess() {

    }

    /**
     * 多条插入或更新
     *
     * @param dataList
     */
    public void addOrUpdateData(Map<String, String> dataList, String uuId) {
        // Locks on the AbstractDao class object, so this write is serialized with any other code
        // that locks on that same object.
        synchronized (AbstractDao.class) {
            if (dataList == null) {
                return;
            }
            SQLiteDatabase db = getDatabase(DiscoveryHomeCacheDao.class);
            db.beginTransaction();
            try {
                // The placeholders follow the column order given here (type, data, update time),
                // and insertData binds its values in that same order.
                String sql = DBUtils.buildInsertSql("discovery_home_cache",
                        DiscoveryHomeCacheDao.Properties.Type.columnName,
                        DiscoveryHomeCacheDao.Properties.Data.columnName,
                        DiscoveryHomeCacheDao.Properties.UpdateTime.columnName)
                        .toString();
                for (String type : dataList.keySet()) {
                    // Skips entries whose value is the literal text "null"; a Java null value is
                    // not equal to it and still goes on to update or insert.
                    if (!TextUtils.equals("null", dataList.get(type))) {
                        int isUpdate = updateData(db, type, dataList.get(type), uuId);
                        // Inserts only when the update touched no row (0) or failed (-1). Example:
                        // the first save of type fxgg finds no row, so update returns 0 and a row
                        // is inserted; a second save updates that row and returns 1, so no
                        // duplicate is added.
                        if (isUpdate <= 0) {
                            insertData(db, sql, type, dataList.get(type), uuId);
                        }
                    }
                }
                // Without this mark endTransaction rolls back, so an exception that reaches the
                // catch below discards every write from this call.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e(TAG, "addOrUpdateDiscoveryHomeCacheData is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 插入
     *
     * @param db
     * @param sql
     * @param type
     * @param data
     * @param uuId
     */
    private void insertData(SQLiteDatabase db, String sql, String type, String data,
                            String uuId) {
        // A null statement text leaves nothing to compile, so the row is skipped.
        if (sql == null) {
            return;
        }
        try {
            SQLiteStatement stat = db.compileStatement(sql);
            // Nulls become empty strings because bindString does not accept null.
            stat.bindString(1, type == null ? "" : type);
            stat.bindString(2, data == null ? "" : data);
            stat.bindString(3, uuId == null ? "" : uuId);
            stat.executeInsert();
            stat.close();
        } catch (Exception e) {
            ToonLog.log_e(TAG, "insertDiscoveryHomeCacheData is filed:" + e);
        }
    }

    /**
     * 更新
     *
     * @param db
     * @param type
     * @param data
     * @param uuId
     * @return
     */
    private int updateData(SQLiteDatabase db, String type, String data,
                           String uuId) {
        // Rows are matched by type alone; the uuId argument is written into the row, not used to
        // find it.
        String whereClause = DiscoveryHomeCacheDao.Properties.Type.columnName + " = ?";
        if (db == null) {
            db = getDatabase(DiscoveryHomeCacheDao.class);
        }
        ContentValues values = new ContentValues();
        values.put(DiscoveryHomeCacheDao.Properties.Data.columnName, data);
        values.put(DiscoveryHomeCacheDao.Properties.UpdateTime.columnName, uuId);
        // Stays -1 if update throws; the caller treats that like no row updated and inserts.
        int isUpdate = -1;
        try {
            if (values.size() > 0) {
                isUpdate = db.update("discovery_home_cache", values,
                        whereClause, new String[]{type});
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "updateDiscoveryHomeCacheData is failed:" + e.getMessage());
        }
        return isUpdate;
    }

    /**
     * 查询
     *
     * @param uuId
     * @return
     */
    public String getData(String uuId) {
        StringBuilder sqlString = new StringBuilder();
        String data = "";
        String[] selectionArgs = null;
        sqlString.append("SELECT ");
        sqlString.append(DiscoveryHomeCacheDao.Properties.Data.columnName);
        sqlString.append(" FROM ").append("discovery_home_cache");
        // The argument is matched against the type column. With a null or empty argument no WHERE
        // clause is added, so the first row of the whole table is read.
        if(!TextUtils.isEmpty(uuId) || !TextUtils.isEmpty(uuId)){
            sqlString.append(" WHERE ");
            if (!TextUtils.isEmpty(uuId)) {
                sqlString.append(DiscoveryHomeCacheDao.Properties.Type.columnName).append(" = ? ");
                selectionArgs = new String[]{uuId};
            }
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sqlString.toString(), selectionArgs);
            if (cursor == null) {
                return data;
            }
            // Only the first matching row is read; the result is an empty string when nothing
            // matches or the query fails.
            if (cursor.moveToNext()) {
                data = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getData is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Maps every row, using the second column as key and the third as value, so the result depends
     * on the table's column order. Returns null if the cursor is null or the query throws before
     * the map exists; an error while reading rows returns the entries read so far.
     */
    public Map<String, String> getData() {
        Map<String, String> map = null;
        StringBuilder sqlString = new StringBuilder();
        sqlString.append("SELECT ").append("* FROM ").append("discovery_home_cache");
        Cursor cursor = null;
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sqlString.toString(), null);
            if (cursor == null) {
                return map;
            }
            map = new HashMap<>();
            while (cursor.moveToNext()) {
                map.put(cursor.getString(1), cursor.getString(2));
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getData is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Returns the third stored value of the first row with a non-null type, or an empty string if
     * there is none or the query fails; rows written by one addOrUpdateData call all share that
     * call's uuId.
     */
    public String getUpdateTime() {
        StringBuilder sqlString = new StringBuilder();
        String data = "";
        sqlString.append("SELECT ");
        sqlString.append(DiscoveryHomeCacheDao.Properties.UpdateTime.columnName);
        sqlString.append(" FROM ").append("discovery_home_cache");
        sqlString.append(" WHERE ");
        sqlString.append(DiscoveryHomeCacheDao.Properties.Type.columnName).append(" is not null");
        Cursor cursor = null;
        try {
            cursor = getDatabase(DiscoveryHomeCacheDao.class).rawQuery(sqlString.toString(), null);
            if (cursor == null) {
                return data;
            }
            if (cursor.moveToNext()) {
                data = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getUpdateTime is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

}
