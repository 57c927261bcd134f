/*
 * Stores and reads rows of the gateway table, each looked up by feed id and holding a my-feed id,
 * a collect id and two reserved strings, through one shared instance whose database connection
 * getInstance sets again on every call. Inserts and the single delete compile statements from SQL
 * built by DBUtils, while updates and the batch delete use ContentValues or where clauses and go
 * through an instrumentation helper when the handle is an Android SQLiteDatabase. The batch writes
 * and the single-row update run inside one transaction under the AbstractDao class lock; the
 * single-row insert and delete take no lock. Reads either fetch one gateway row by feed id or join
 * the feed and gateway tables on feed id, optionally filtered by my-feed id, to count matches or
 * build TNPFeed objects. Most failures are caught and logged, so callers see null, zero, false or
 * no change rather than an exception.
 */
package com.syvero.toon.common.dao.gateway;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.GateWayDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class GateWayDaoDBMgr extends BaseDao {
    /**
     * Created lazily by getInstance on first use and then shared by all callers.
     */
    private static GateWayDaoDBMgr instance = null;
    /**
     * The join queries in getGatewayCountByFeedId, getGatewayByFeedId and getContactSelSql spell
     * the table as the literal "gateway" instead of using this constant, so renaming the table
     * means changing those strings too.
     */
    private static final String TABLE_NAME = "gateway";

    @Override
    public void initAccess() {
    }

    /**
     * Double-checked creation under the class lock builds the instance once; connectionToonDB then
     * runs on every call, not only the first, so each caller gets the instance after its
     * connection has been set again.
     */
    public static GateWayDaoDBMgr getInstance() {
        if (null == instance) {
            synchronized (GateWayDaoDBMgr.class) {
                if (null == instance) {
                    instance = new GateWayDaoDBMgr();
                }
            }
        }
        instance.connectionToonDB();//每次使用的时候改变数据库的连接
        return instance;
    }

    /**
     * Inserts one row without a transaction of its own and without the AbstractDao lock that the
     * batch methods take. A null argument inserts nothing; a null MyFeedId or FeedId makes the
     * bind fail, which is only logged.
     */
    public void addGateWay(TNPGateWay tnpGateWay) {
        SQLiteDatabase db = getDatabase(GateWayDao.class);
        SQLiteStatement stat = null;
        try {
            // The column order here fixes the placeholder order: Reserved2 is 1, Reserved1 is 2,
            // CollectId 3, MyFeedId 4 and FeedId 5, matching the indexes used in bindVaules.
            StringBuilder sb = DBUtils.buildInsertSql(TABLE_NAME,
                    GateWayDao.Properties.Reserved2.columnName, GateWayDao.Properties.Reserved1.columnName,
                    GateWayDao.Properties.CollectId.columnName, GateWayDao.Properties.MyFeedId.columnName,
                    GateWayDao.Properties.FeedId.columnName);
            SQLiteStatement insertStatement = db.compileStatement(sb.toString());
            if (tnpGateWay != null) {
                stat = bindVaules(insertStatement, tnpGateWay);
                if (stat != null) {
                    stat.executeInsert();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ToonLog.log_e("database", "addContacts is filed:" + e);
        }
    }

    /**
     * All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row already inserted in this call. Null list entries are
     * skipped because bindVaules returns null for them; a null list throws at size() and is
     * logged.
     */
    public void addGateWays(List<TNPGateWay> gateWays) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            SQLiteStatement insertStatement;
            try {
                StringBuilder sb = DBUtils.buildInsertSql(TABLE_NAME,
                        GateWayDao.Properties.Reserved2.columnName, GateWayDao.Properties.Reserved1.columnName,
                        GateWayDao.Properties.CollectId.columnName, GateWayDao.Properties.MyFeedId.columnName,
                        GateWayDao.Properties.FeedId.columnName);
                db.beginTransaction();
                // One compiled statement is reused for every row; bindVaules clears its bindings
                // each time so values from the previous row never carry into the next.
                insertStatement = db.compileStatement(sb.toString());

                int size = gateWays.size();
                for (int i = 0; i < size; i++) {
                    SQLiteStatement stat = bindVaules(insertStatement, gateWays.get(i));
                    if (stat != null) {
                        stat.executeInsert();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addGateWays is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Overwrites all five columns of rows whose FeedId equals the object's FeedId, inside its own
     * transaction; zero matching rows is not an error and changes nothing.
     */
    public void updataGateWay(TNPGateWay tnpGateWay) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            try {
                ContentValues values = new ContentValues();
                values.put(GateWayDao.Properties.FeedId.columnName, tnpGateWay.getFeedId());
                values.put(GateWayDao.Properties.MyFeedId.columnName, tnpGateWay.getMyFeedId());
                values.put(GateWayDao.Properties.CollectId.columnName, tnpGateWay.getCollectId());
                values.put(GateWayDao.Properties.Reserved1.columnName, tnpGateWay.getReserved1());
                values.put(GateWayDao.Properties.Reserved2.columnName, tnpGateWay.getReserved2());

                StringBuilder sb = new StringBuilder(GateWayDao.Properties.FeedId.columnName);
                sb.append("=?");
                String whereArgs[] = new String[]{tnpGateWay.getFeedId()};

                db.beginTransaction();
                String whereClause = sb.toString();
                // The instrumentation helper takes only the Android SQLiteDatabase type, so the
                // handle is tested through an Object cast; any other handle, such as the SQLCipher
                // type declared here, uses its own update method.
                if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, values, whereClause, whereArgs);
                } else {
                    db.update(TABLE_NAME, values, whereClause, whereArgs);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addGateWays is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Unlike addGateWays, each row's failure is caught and logged inside updateGateWayStatement,
     * so one bad entry does not abort the transaction and the remaining updates still commit.
     */
    public void updataGateWays(List<TNPGateWay> gateWays) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            try {
                String updateSql = GateWayDao.Properties.FeedId.columnName + "=?";
                db.beginTransaction();
                int size = gateWays.size();
                for (int i = 0; i < size; i++) {
                    updateGateWayStatement(db, updateSql, gateWays.get(i));
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "updataGateWays is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Called once per row by updataGateWays; a null db falls back to getDatabase and an empty
     * where clause falls back to matching FeedId, so the single bound argument is always the
     * object's FeedId.
     */
    private void updateGateWayStatement(SQLiteDatabase db, String updateSql, TNPGateWay tnpGateWay) {
        if (db == null) {
            db = getDatabase(GateWayDao.class);
        }
        try {
            if (TextUtils.isEmpty(updateSql)) {
                updateSql = GateWayDao.Properties.FeedId.columnName + "=?";
            }
            ContentValues values = new ContentValues();
            values.put(GateWayDao.Properties.FeedId.columnName, tnpGateWay.getFeedId());
            values.put(GateWayDao.Properties.MyFeedId.columnName, tnpGateWay.getMyFeedId());
            values.put(GateWayDao.Properties.CollectId.columnName, tnpGateWay.getCollectId());
            values.put(GateWayDao.Properties.Reserved1.columnName, tnpGateWay.getReserved1());
            values.put(GateWayDao.Properties.Reserved2.columnName, tnpGateWay.getReserved2());
            if (values.size() > 0) {
                String whereArgs[] = new String[]{tnpGateWay.getFeedId()};
                if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db,
                            TABLE_NAME, values, updateSql, whereArgs);
                } else {
                    db.update(TABLE_NAME, values, updateSql, whereArgs);
                }

            }

        } catch (Exception e) {
            // The feed id in the message identifies which row of a batch failed.
            ToonLog.log_e("database", "updateGateWayStatement is filed:" + e.getMessage() + " with " + tnpGateWay.getFeedId());
        }

    }

    /**
     * Returns the first row whose FeedId equals condition, or null when none matches or the query
     * fails; the cursor is closed in every case.
     */
    public TNPGateWay queryGateWay(String condition) {
        StringBuilder buf = new StringBuilder(" where ");
        buf.append(GateWayDao.Properties.FeedId.columnName)
                .append(" =? ");

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            StringBuilder sb = DBUtils.buildSelectSql(TABLE_NAME, buf.toString(),
                    GateWayDao.Properties.FeedId.columnName, GateWayDao.Properties.MyFeedId.columnName,
                    GateWayDao.Properties.CollectId.columnName, GateWayDao.Properties.Reserved1.columnName,
                    GateWayDao.Properties.Reserved2.columnName);
            cursor = db.rawQuery(sb.toString(), new String[]{condition});
            if (cursor != null && cursor.moveToFirst()) {
                TNPGateWay tnpGateWay = new TNPGateWay();
                // Cursor indexes follow the select list given to buildSelectSql: 0 FeedId, 1
                // MyFeedId, 2 CollectId, 3 Reserved1, 4 Reserved2.
                tnpGateWay.setFeedId(cursor.getString(0));
                tnpGateWay.setMyFeedId(cursor.getString(1));
                tnpGateWay.setCollectId(cursor.getString(2));
                tnpGateWay.setReserved1(cursor.getString(3));
                tnpGateWay.setReserved2(cursor.getString(4));
                return tnpGateWay;
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "queryMessage is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same lookup as queryGateWay but returns only column 1, the MyFeedId, or null when no row
     * matches or the query fails.
     */
    public String queryGateWayId(String condition) {
        StringBuilder buf = new StringBuilder(" where ");
        buf.append(GateWayDao.Properties.FeedId.columnName)
                .append(" =? ");
        Cursor cursor = null;
        String myFeedId = null;
        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            StringBuilder sb = DBUtils.buildSelectSql(TABLE_NAME, buf.toString(),
                    GateWayDao.Properties.FeedId.columnName, GateWayDao.Properties.MyFeedId.columnName,
                    GateWayDao.Properties.CollectId.columnName, GateWayDao.Properties.Reserved1.columnName,
                    GateWayDao.Properties.Reserved2.columnName);
            cursor = db.rawQuery(sb.toString(), new String[]{condition});
            if (cursor != null && cursor.moveToFirst()) {
                myFeedId = cursor.getString(1);
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "queryMessage is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return myFeedId;
    }

    /**
     * An empty condition or "-1" drops the MyFeedId filter and counts every feed/gateway pair with
     * equal feed ids; otherwise only pairs whose gateway MyFeedId equals condition count. For
     * condition "42" the text becomes SELECT count(*) from feed,gateway where, then the gateway
     * MyFeedId column from buildColumn, "=? and ", then the feed FeedId column "=" the gateway
     * FeedId column, with "42" as the one argument.
     */
    public int getGatewayCountByFeedId(String condition) {
        int gatewayCount = 0;
        Cursor cs = null;
        String gateTable = "gateway";
        String feedTable = "feed";
        // Stays null when no placeholder is added, so rawQuery gets arguments only when the text
        // contains a "?".
        String[] selectionArgs = null;

        StringBuilder buf = new StringBuilder("SELECT")
                .append(" count(*) ")
                .append(" from ").append(feedTable).append(",").append(gateTable).append(" where ");
        if (!TextUtils.isEmpty(condition) && !TextUtils.equals("-1", condition)) {
            DBUtils.buildColumn(buf, gateTable, GateWayDao.Properties.MyFeedId.columnName);
            buf.append("=? and ");
            selectionArgs = new String[]{condition};
        }

        DBUtils.buildColumn(buf, feedTable, FeedDao.Properties.FeedId.columnName);
        buf.append("=");
        DBUtils.buildColumn(buf, gateTable, GateWayDao.Properties.FeedId.columnName);

        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            cs = db.rawQuery(buf.toString(), selectionArgs);
            if (cs != null && cs.moveToFirst()) {
                // count(*) yields one row; the cast narrows the long to int, and 0 stays the
                // answer when the query fails.
                gatewayCount = (int) cs.getLong(0);
            }

        } catch (Exception e) {
            ToonLog.log_e("GateWayDaoDBMgr", "GateWayDaoDBMgr exception");
        } finally {
            if (cs != null) {
                cs.close();
            }
        }

        return gatewayCount;
    }

    /**
     * Applies the same filter rules as getGatewayCountByFeedId to the joined feed and gateway rows
     * but returns the rows as objects; an empty result or a failure yields null, not an empty
     * list.
     */
    public List<TNPFeed> getGatewayByFeedId(String condition) {
        List<TNPFeed> gatewayByFeedIdList = null;
        Cursor cs = null;
        String gateTable = "gateway";
        String feedTable = "feed";
        String[] selectionArgs = null;
        StringBuilder buf = getContactSelSql()
                .append(" where ");

        if (!TextUtils.isEmpty(condition) && !TextUtils.equals("-1", condition)) {
            DBUtils.buildColumn(buf, gateTable, GateWayDao.Properties.MyFeedId.columnName);
            buf.append("=? and ");
            selectionArgs = new String[]{condition};
        }
        DBUtils.buildColumn(buf, feedTable, FeedDao.Properties.FeedId.columnName);
        buf.append("=");
        DBUtils.buildColumn(buf, gateTable, GateWayDao.Properties.FeedId.columnName);

        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            cs = db.rawQuery(buf.toString(), selectionArgs);
            if (cs != null && (cs.getCount() > 0)) {
                // Called right after rawQuery, so the cursor is still before its first row and the
                // while loop in dataCusor2GateWays starts at row 0.
                gatewayByFeedIdList = dataCusor2GateWays(cs);
            }

        } catch (Exception e) {
            ToonLog.log_e("GateWayDaoDBMgr", "GateWayDaoDBMgr exception");
        } finally {
            if (cs != null) {
                cs.close();
            }

        }
        return gatewayByFeedIdList;
    }

    /**
     * Deletes rows whose FeedId equals the argument with a compiled statement, outside any
     * transaction and without the AbstractDao lock; the affected row count, possibly 0, is only
     * logged.
     */
    public void deleteGateWay(String tnpGateWay) {
        StringBuilder sb = DBUtils.buildDeleteSql(TABLE_NAME,
                GateWayDao.Properties.FeedId.columnName);
        SQLiteStatement statement;
        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            statement = db.compileStatement(sb.toString());
            if (statement != null) {
                statement.bindString(1, tnpGateWay);
                int flag = statement.executeUpdateDelete();
                ToonLog.log_e("database", "be affected:"
                        + flag);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteContacts is filed:" + e);
        }
    }

    /**
     * All deletes run in one transaction, so a failure on any id rolls back the deletes already
     * made in this call; an empty list commits an empty transaction.
     */
    public void deleteGateWays(ArrayList<String> deleteFeedList) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            db.beginTransaction();
            try {
                for (String tnpGateWay : deleteFeedList) {
                    String whereClause = GateWayDao.Properties.FeedId.columnName + "=?";
                    String whereArgs[] = new String[]{tnpGateWay};
                    if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                                TABLE_NAME, whereClause, whereArgs);
                    } else {
                        db.delete(TABLE_NAME, whereClause, whereArgs);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteContacts is failed :" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Checks whether any row of tableName has selectCol equal to tnpGateWay; only the value is
     * bound, while the column and table names are joined into the SQL text as given. Returns true
     * for one or more rows and false for none, a null cursor or an error.
     */
    public boolean IsGateWayExist(String selectCol, String tnpGateWay, String tableName) {
        boolean isExist;

        StringBuilder buf = new StringBuilder(" where ");
        buf.append(selectCol)
                .append("=?");
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(GateWayDao.class);
            StringBuilder sb = DBUtils.buildSelectSql(tableName, buf.toString(),
                    selectCol);
            cs = db.rawQuery(sb.toString(), new String[]{tnpGateWay});
            if (cs == null) {
                return false;
            }
            if (cs.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsGateWayExist is failed " + e.getMessage());
            isExist = false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return isExist;
    }

    /**
     * Returns null for a null statement or object so callers skip the insert. Reserved2, Reserved1
     * and CollectId are bound only when non-null, otherwise clearBindings leaves that parameter
     * NULL; MyFeedId and FeedId are bound unconditionally, so they must be non-null.
     */
    private SQLiteStatement bindVaules(SQLiteStatement insertStatement, TNPGateWay gateWay) {
        if (insertStatement == null || gateWay == null) {
            return null;
        }
        insertStatement.clearBindings();
        if (gateWay.getReserved2() != null) {
            insertStatement.bindString(1, gateWay.getReserved2());
        }
        if (gateWay.getReserved1() != null) {
            insertStatement.bindString(2, gateWay.getReserved1());
        }
        if (gateWay.getCollectId() != null) {
            insertStatement.bindString(3, gateWay.getCollectId());
        }
        insertStatement.bindString(4, gateWay.getMyFeedId());
        insertStatement.bindString(5, gateWay.getFeedId());
        return insertStatement;
    }

    /**
     * Reads columns by name, not position, so it depends on the select list from getContactSelSql;
     * the objects built are TNPGateWay instances returned as TNPFeed, with MyFeedId and the
     * reserved fields left unset.
     */
    private List<TNPFeed> dataCusor2GateWays(Cursor cursor) {
        List<TNPFeed> appList = new ArrayList<>();

        TNPGateWay currfeed;
        TNPFeed tnpFeed;

        int contactIdIndex = cursor.getColumnIndex(FeedDao.Properties.FeedId.columnName);
        int tagIndex = cursor.getColumnIndex(FeedDao.Properties.Tag.columnName);
        int avatarIdIndex = cursor.getColumnIndex(FeedDao.Properties.AvatarId.columnName);
        int titleIndex = cursor.getColumnIndex(FeedDao.Properties.Title.columnName);
        int subtitleIndex = cursor.getColumnIndex(FeedDao.Properties.Subtitle.columnName);
        int titlePinYinIndex = cursor.getColumnIndex(FeedDao.Properties.TitlePinYin.columnName);
        int collectIdInex = cursor.getColumnIndex(GateWayDao.Properties.CollectId.columnName);

        while (cursor.moveToNext()) {
            currfeed = new TNPGateWay();
            currfeed.setFeedId(cursor.getString(contactIdIndex));
            currfeed.setTag(cursor.getString(tagIndex));
            currfeed.setAvatarId(cursor.getString(avatarIdIndex));
            currfeed.setTitle(cursor.getString(titleIndex));
            currfeed.setSubtitle(cursor.getString(subtitleIndex));
            currfeed.setTitlePinYin(cursor.getString(titlePinYinIndex));
            currfeed.setCollectId(cursor.getString(collectIdInex));
            tnpFeed = currfeed;
            appList.add(tnpFeed);
        }
        return appList;
    }

    //获取门户列表cursor的sql
    private StringBuilder getContactSelSql() {
        // Builds SELECT with seven qualified columns, six from feed and CollectId from gateway,
        // over the implicit cross join feed,gateway; callers must append the where clause that
        // pairs rows on FeedId, or every feed row is matched with every gateway row.
        String tnpGateWay = "gateway";
        String tnpFeed = "feed";
        StringBuilder buf = new StringBuilder("SELECT ");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(buf, tnpFeed, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(buf, tnpGateWay, GateWayDao.Properties.CollectId.columnName);
        buf.append(" from ").append(tnpFeed).append(",").append(tnpGateWay);
        return buf;
    }

}
