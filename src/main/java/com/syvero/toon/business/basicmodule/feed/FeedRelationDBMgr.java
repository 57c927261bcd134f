/*
 * Reads and writes the feedrelation table, where each row links an active feed id to a passive
 * feed id together with a relation type, a relation status and a status. getInstance hands out one
 * shared instance and reconnects it to the database on every call. Reads go through rawQuery, and
 * getRelationsByType joins the feed table so each result carries the passive feed's details.
 * Writes use compiled statements, and the two list writes each run in a single transaction under a
 * lock on AbstractDao.class. Failures are logged and turned into -1 or null instead of being
 * thrown.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FeedRelationDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

class FeedRelationDBMgr extends BaseDao {
    private static FeedRelationDBMgr mInstance;

    private FeedRelationDBMgr() {
    }

    /**
     * connectionToonDB runs on every call, not only at creation, so each caller gets an instance
     * with a live connection.
     */
    public static FeedRelationDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FeedRelationDBMgr.class) {
                mInstance = new FeedRelationDBMgr();
            }
        }

        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * Returns the passive-side feeds of relations matching relationType, each with its active feed
     * id, or null when nothing matches or the query fails. feedIds must already be a formatted SQL
     * value list, such as buildQuotedIdList produces.
     */
    List<TNPFeed> getRelationsByType(int relationType, String feedIds) {
        List<TNPFeed> mTNPFeedList;
        String mTableName = "feed";
        String mRelationTableName = "feedrelation";
        // Cursor positions 0 to 10 below depend on the column order produced by
        // FeedUtils.getFeedSelSql, and the relation table's active feed id appended here becomes
        // column 11.
        StringBuilder builder = FeedUtils.getFeedSelSql();
        builder.append(",");
        DBUtils.buildColumn(builder, mRelationTableName, FeedRelationDao.Properties.ActiveFeedId.columnName);
        builder.append(" FROM ")
                .append(mTableName)
                .append(",")
                .append(mRelationTableName);
        StringBuilder builder1 = new StringBuilder(" WHERE ");
        // The left side is a SQL bitwise AND of the requested type with the stored RelationType
        // column, handed to buildWhereNoStrValue together with relationType. For example, with a
        // requested type of 2 and a stored value of 6, 2&6 evaluates to 2.
        DBUtils.buildWhereNoStrValue(builder1, relationType + "&" + FeedRelationDao.Properties.RelationType.columnName, relationType);
        builder1.append(" AND ");
        // Join condition: each feed row is paired with the relation rows whose passive feed id
        // equals its feed id.
        DBUtils.buildColumn(builder1, mTableName, FeedDao.Properties.FeedId.columnName);
        builder1.append("=");
        DBUtils.buildColumn(builder1, mRelationTableName, FeedRelationDao.Properties.PassiveFeedId.columnName);
        builder1.append(" AND ");
        // Applies buildWhereNotInValue to the passive feed id column, using the caller's
        // preformatted feedIds string.
        DBUtils.buildWhereNotInValue(builder1, FeedRelationDao.Properties.PassiveFeedId.columnName, feedIds);
        builder.append(builder1);

        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(FeedRelationDao.class);
            cs = db.rawQuery(builder.toString(), null);
            // An empty result gives null rather than an empty list.
            if (null == cs || cs.getCount() <= 0) {
                return null;
            }
            mTNPFeedList = new ArrayList<>();

            TNPFeedRelation tf;
            while (cs.moveToNext()) {
                // Rows are built as TNPFeedRelation, so callers can cast them back to read the
                // active feed id.
                tf = new TNPFeedRelation();
                tf.setFeedId(cs.getString(0));
                tf.setTitle(cs.getString(1));
                tf.setTitlePinYin(cs.getString(2));
                tf.setSubtitle(cs.getString(3));
                tf.setAvatarId(cs.getString(4));
                tf.setSex(cs.getString(5));
                tf.setServiceLevel(cs.getString(6));
                tf.setSocialLevel(cs.getString(7));
                tf.setBirthday(cs.getString(8));
                tf.setTag(cs.getString(9));
                tf.setUserId(cs.getString(10));
                tf.setActiveFeedId(cs.getString(11));

                mTNPFeedList.add(tf);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getRelationsByType is failed:" + e.getMessage());
            return null;
        } finally {
            if (null != cs)
                cs.close();
        }
        return mTNPFeedList;
    }

    /**
     * Returns the relation status of the first row whose ids match exactly and whose type passes
     * the same bitwise filter as above. Returns -1 when no row matches or the query throws.
     */
    int getRelationById(String activeFeedId, String passiveFeedId, int relationType) {
        StringBuilder whereBuilder = new StringBuilder(" WHERE ");
        String tableName = "feedrelation";
        whereBuilder.append(FeedRelationDao.Properties.ActiveFeedId.columnName).append("=?");
        whereBuilder.append(" AND ");
        whereBuilder.append(FeedRelationDao.Properties.PassiveFeedId.columnName).append("=?");
        whereBuilder.append(" AND ");
        DBUtils.buildWhereNoStrValue(whereBuilder, relationType + "&" + FeedRelationDao.Properties.RelationType.columnName, relationType);

        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(FeedRelationDao.class);
            String sql = DBUtils.buildSelectSql(tableName, whereBuilder.toString(), FeedRelationDao.Properties.RelationStatus.columnName).toString();
            // The two ids are bound as query arguments, so they need no quoting. The type is
            // written into the SQL as a number.
            cs = db.rawQuery(sql, new String[]{activeFeedId, passiveFeedId});
            if (null == cs || !cs.moveToFirst()) {
                return -1;
            }
            return cs.getInt(0);
        } catch (Exception e) {
            ToonLog.log_e("database", "getRelationById is failed:" + e.getMessage());
        } finally {
            if (null != cs)
                cs.close();
        }
        return -1;
    }

    long updateFeedRelationList(List<TNPFeedRelation> list) {
        // Holds a lock on AbstractDao.class so this batch never overlaps other code that locks the
        // same class object.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = null;
            long resultId = -1;
            try {
                db = getDatabase(FeedRelationDao.class);
                // column order must match the bindings in updateFeedStatement
                String updateSql = DBUtils.buildUpdateSql("feedrelation",
                        new String[]{FeedRelationDao.Properties.ActiveFeedId.columnName, FeedRelationDao.Properties.PassiveFeedId.columnName},
                        FeedRelationDao.Properties.RelationType.columnName,
                        FeedRelationDao.Properties.RelationStatus.columnName).toString();
                // All updates commit together. If any one throws, setTransactionSuccessful is
                // skipped, endTransaction rolls the batch back, and the method returns -1.
                db.beginTransaction();
                // Null entries are skipped, but the returned count is list.size(), so it counts
                // input entries rather than rows changed. A null list ends in the catch block with
                // -1.
                for (int i = 0, size = list.size(); i < size; i++) {
                    TNPFeedRelation relation = list.get(i);
                    if (null != relation)
                        updateFeedStatement(db, updateSql, relation.getActiveFeedId(), relation.getPassiveFeedId(), relation.getRelationType(), relation.getRelationStatus());
                }
                db.setTransactionSuccessful();
                resultId = list.size();
            } catch (Exception e) {
                ToonLog.log_e("database", "addFeedRelationList is filed:" + e.getMessage());
            } finally {
                if (null != db) {
                    db.endTransaction();
                }
            }
            return resultId;
        }
    }

    /**
     * Inserts every relation in one transaction with a single compiled statement that is rebound
     * for each row. Returns list.size() on success and -1 if any insert fails. A null entry makes
     * bindValues return null, so the executeInsert call fails and the whole batch rolls back.
     */
    long addFeedRelationList(List<TNPFeedRelation> list) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = null;
            long resultId = -1;
            try {
                db = getDatabase(FeedRelationDao.class);
                String sql = DBUtils.buildInsertSql("feedrelation",
                        FeedRelationDao.Properties.ActiveFeedId.columnName,
                        FeedRelationDao.Properties.PassiveFeedId.columnName,
                        FeedRelationDao.Properties.RelationType.columnName,
                        FeedRelationDao.Properties.RelationStatus.columnName,
                        FeedRelationDao.Properties.Status.columnName).toString();
                db.beginTransaction();
                // The statement is compiled after beginTransaction and reused for each row, so all
                // inserts share one transaction and one compiled statement.
                SQLiteStatement statement = db.compileStatement(sql);
                for (int i = 0, size = list.size(); i < size; i++) {
                    TNPFeedRelation feedRelation = list.get(i);
                    bindValues(statement, feedRelation).executeInsert();
                }
                statement.close();
                db.setTransactionSuccessful();
                resultId = list.size();
            } catch (Exception e) {
                ToonLog.log_e("database", "addFeedRelationList is filed:" + e.getMessage());
            } finally {
                if (null != db) {
                    db.endTransaction();
                }
            }
            return resultId;
        }
    }

    /**
     * Sets type and status on the rows matching both ids and returns the number of rows changed,
     * or -1 on failure. A null db opens the relation database, and an empty sql builds the default
     * update statement, so single calls can pass null for both.
     */
    long updateFeedStatement(SQLiteDatabase db, String sql, String activeFeedId, String passiveFeedId, int relationType, int relationStatus) {
        try {
            long resultId = -1;
            SQLiteDatabase sqLiteDatabase = null == db ? getDatabase(FeedRelationDao.class) : db;
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildUpdateSql("feedrelation",
                        new String[]{FeedRelationDao.Properties.ActiveFeedId.columnName, FeedRelationDao.Properties.PassiveFeedId.columnName},
                        FeedRelationDao.Properties.RelationType.columnName, FeedRelationDao.Properties.RelationStatus.columnName).toString();
            }
            SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
            // Placeholders are bound as type, status, active id, passive id, so the SQL must list
            // the two SET columns before the two key columns.
            statement.bindLong(1, relationType);
            statement.bindLong(2, relationStatus);
            statement.bindString(3, activeFeedId);
            statement.bindString(4, passiveFeedId);
            resultId = statement.executeUpdateDelete();
            statement.close();
            return resultId;
        } catch (Exception e) {
            ToonLog.log_e("database", "updateFeedStatement is filed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Inserts one relation and returns its new row id from executeInsert, or -1 on failure. A null
     * feed makes bindValues return null, and the resulting exception also yields -1. db and sql
     * may be null or empty, as in updateFeedStatement.
     */
    long addFeedRelation(SQLiteDatabase db, String sql, TNPFeedRelation feed) {
        try {
            long resultId = -1;
            SQLiteDatabase sqLiteDatabase = null == db ? getDatabase(FeedRelationDao.class) : db;
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildInsertSql("feedrelation",
                        FeedRelationDao.Properties.ActiveFeedId.columnName,
                        FeedRelationDao.Properties.PassiveFeedId.columnName,
                        FeedRelationDao.Properties.RelationType.columnName,
                        FeedRelationDao.Properties.RelationStatus.columnName,
                        FeedRelationDao.Properties.Status.columnName).toString();
            }
            SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
            resultId = bindValues(statement, feed).executeInsert();
            statement.close();
            return resultId;
        } catch (Exception e) {
            ToonLog.log_e("database", "addFeedRelation is filed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Removes the relation rows matching both ids, whatever their type. Returns the number of rows
     * deleted, or -1 if the delete throws.
     */
    long deleteFeedRelation(String activeFeedId, String passiveFeedId) {
        String sql = DBUtils.buildDeleteSql("feedrelation", FeedRelationDao.Properties.ActiveFeedId.columnName, FeedRelationDao.Properties.PassiveFeedId.columnName)
                .toString();
        long resultId = -1;
        try {
            SQLiteDatabase db = getDatabase(FeedRelationDao.class);
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, activeFeedId);
            statement.bindString(2, passiveFeedId);
            resultId = statement.executeUpdateDelete();
            statement.close();
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteFeedRelation is failed:" + e.getMessage());
        }
        return resultId;
    }

    /**
     * Empty ids are bound as NULL, so a reused statement does not keep the previous row's id.
     * Returns null when the feed or statement is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement sql, TNPFeedRelation feed) {
        if (null != feed && null != sql) {
            if (!TextUtils.isEmpty(feed.getActiveFeedId())) {
                sql.bindString(1, feed.getActiveFeedId());
            } else {
                sql.bindNull(1);
            }
            if (!TextUtils.isEmpty(feed.getPassiveFeedId())) {
                sql.bindString(2, feed.getPassiveFeedId());
            } else {
                sql.bindNull(2);
            }
            sql.bindLong(3, feed.getRelationType());
            sql.bindLong(4, feed.getRelationStatus());
            sql.bindLong(5, feed.getStatus());
        } else {
            sql = null;
        }
        return sql;
    }
}
