/*
 * Writes staff-to-group relations into colleague_group_relation through a lazily created
 * singleton. addOrUpdateGroupList runs a batch in one transaction. For each relation it asks
 * isRelationExist whether the FeedId, StaffId and GroupId triple is stored. It then updates,
 * deletes through deleteRelation, inserts or skips depending on whether the status is "1".
 */
package com.syvero.toon.business.contact.model;

import android.database.Cursor;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ColleagueGroupRelationDBManager extends BaseDao {

    private static ColleagueGroupRelationDBManager instance;

    /**
     * No accessor is set up here; every operation in this class uses raw SQL on the database
     * returned by getDatabase.
     */
    @Override
    public void initAccess() {
    }

    private ColleagueGroupRelationDBManager() {
    }

    /**
     * Same double-checked creation as the group manager, and connectionToonDB again runs on every
     * call.
     */
    static ColleagueGroupRelationDBManager getInstance() {
        if (instance == null) {
            synchronized (ColleagueGroupRelationDBManager.class) {
                if (instance == null) {
                    instance = new ColleagueGroupRelationDBManager();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    /**
     * Holds two locks: the instance monitor from synchronized, and AbstractDao.class, which is
     * shared with ColleagueGroupDBManager's batch so the two never run at once.
     */
    public synchronized void addOrUpdateGroupList(List<ColleagueGroupRelation> relationList) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            db.beginTransaction();
            try {
                // Insert columns Status, GroupId, FeedId, StaffId match bind positions 1 to 4 in
                // bindValues.
                String insertSql = DBUtils.buildInsertSql("colleague_group_relation",
                        ColleagueGroupRelationDao.Properties.Status.columnName,
                        ColleagueGroupRelationDao.Properties.GroupId.columnName,
                        ColleagueGroupRelationDao.Properties.FeedId.columnName,
                        ColleagueGroupRelationDao.Properties.StaffId.columnName)
                        .toString();

                // The three ids form the key and Status is the only column set, so an update can
                // change nothing but Status. Updates only run for status "1", so they always write
                // "1".
                String updateSql = DBUtils.buildUpdateSql("colleague_group_relation",
                        new String[]{ColleagueGroupRelationDao.Properties.GroupId.columnName,
                                ColleagueGroupRelationDao.Properties.FeedId.columnName,
                                ColleagueGroupRelationDao.Properties.StaffId.columnName},
                        ColleagueGroupRelationDao.Properties.Status.columnName)
                        .toString();

                SQLiteStatement insertStatement = db.compileStatement(insertSql);
                SQLiteStatement updateStatement = db.compileStatement(updateSql);
                int size = relationList.size();
                for (int i = 0; i < size; i++) {
                    ColleagueGroupRelation group = relationList.get(i);
                    // Passes feedId, staffId and groupId into the parameters named myFeedId,
                    // staffFeedId and groupId, so each id reaches its own column.
                    boolean isExist = isRelationExist(group.getFeedId(), group.getStaffId(), group.getGroupId());
                    if (isExist) {
                        if (!"1".equals(group.getStatus())) {
                            deleteRelation(group.getFeedId(), group.getStaffId(), group.getGroupId());
                        } else {
                            bindValues(updateStatement, group).executeUpdateDelete();
                        }
                    } else {
                        if ("1".equals(group.getStatus())) {
                            bindValues(insertStatement, group).executeInsert();
                        }
                    }
                }
                // Any exception skips this line, so endTransaction rolls back the whole batch.
                // Failures swallowed inside isRelationExist or deleteRelation do not roll back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "Colleague addOrUpdateGroupList is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The placeholders run StaffId, FeedId, GroupId, so the argument array starts with staffFeedId
     * even though myFeedId is the first parameter. Null ids are sent as the text "null". Any
     * exception, including one from the query itself, returns false, which the batch treats as a
     * missing row.
     */
    public boolean isRelationExist(String myFeedId, String staffFeedId, String groupId) {
        String where = " where " + ColleagueGroupRelationDao.Properties.StaffId.columnName + "=?" +
                " AND " + ColleagueGroupRelationDao.Properties.FeedId.columnName + "=?" +
                " AND " + ColleagueGroupRelationDao.Properties.GroupId.columnName + "=?";
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            String sql = DBUtils.buildSelectSql("colleague_group_relation", where, ColleagueGroupRelationDao.Properties.StaffId.columnName)
                    .toString();
            cs = db.rawQuery(sql, new String[]{String.valueOf(staffFeedId), String.valueOf(myFeedId),
                    String.valueOf(groupId)});
            if (cs == null) {
                return false;
            }
            if (cs.moveToFirst()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "isRelationExist is failed " + e);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * A missing status defaults to "1" and a missing groupId to an empty string, while FeedId and
     * StaffId are bound as given. In the batch a null status never uses this default:
     * "1".equals(null) is false, so an existing row is deleted and a new one is skipped.
     */
    private SQLiteStatement bindValues(SQLiteStatement stat, ColleagueGroupRelation group) {
        if (stat != null && group != null) {
            stat.clearBindings();
            stat.bindString(1, group.getStatus() == null ? "1" : group.getStatus());
            stat.bindString(2, group.getGroupId() == null ? "" : group.getGroupId());
            stat.bindString(3, group.getFeedId());
            stat.bindString(4, group.getStaffId());
        } else {
            stat = null;
        }
        return stat;
    }

    /**
     * Delete keys are FeedId, StaffId, GroupId in that order, matching the three bindString calls.
     * Exceptions are logged and swallowed, so the surrounding transaction can still commit.
     */
    public void deleteRelation(String myFeedId, String staffId, String groupId) {
        String removeSql = DBUtils.buildDeleteSql("colleague_group_relation",
                ColleagueGroupRelationDao.Properties.FeedId.columnName,
                ColleagueGroupRelationDao.Properties.StaffId.columnName,
                ColleagueGroupRelationDao.Properties.GroupId.columnName)
                .toString();
        try {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            SQLiteStatement removeStatement = db.compileStatement(removeSql);
            if (removeStatement != null) {
                removeStatement.bindString(1, myFeedId);
                removeStatement.bindString(2, staffId);
                removeStatement.bindString(3, groupId);
                int result = removeStatement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + result);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague Relation is filed:" + e);
        }
    }
}
