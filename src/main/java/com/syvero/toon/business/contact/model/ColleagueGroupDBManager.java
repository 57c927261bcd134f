/*
 * Writes colleague groups into the colleague_group table of an SQLCipher database through a lazily
 * created singleton. addOrUpdateGroupList runs a batch in one transaction. For each group it asks
 * isGroupExist, then updates, deletes through deleteGroupById, inserts or skips depending on
 * whether the status is "1". bindValues fills both precompiled statements in one column order, so
 * the insert and update column lists must stay aligned with it.
 */
package com.syvero.toon.business.contact.model;

import android.database.Cursor;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.ColleagueGroup;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ColleagueGroupDBManager extends BaseDao {

    private static ColleagueGroupDBManager instance;

    /**
     * Wraps the greenDAO ColleagueGroupDao in a GreenDaoAccess; the batch, lookup and delete
     * methods below use raw SQL instead of this accessor.
     */
    @Override
    public void initAccess() {
        colleagueGroupAccess = new GreenDaoAccess<>(
                getSession(ColleagueGroupDao.class).getColleagueGroupDao());
    }

    private ColleagueGroupDBManager() {
    }

    private IDBAccess<ColleagueGroup, Long> colleagueGroupAccess;

    /**
     * Double-checked creation stops two threads from each building an instance. connectionToonDB
     * runs on every call, not only the first.
     */
    static ColleagueGroupDBManager getInstance() {
        if (instance == null) {
            synchronized (ColleagueGroupDBManager.class) {
                if (instance == null) {
                    instance = new ColleagueGroupDBManager();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    public void addOrUpdateGroupList(List<ColleagueGroup> groupList) {
        // Locking on AbstractDao.class serialises this batch with other code that locks the same
        // class, including ColleagueGroupRelationDBManager's batch, so the two never run at once.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupDao.class);
            db.beginTransaction();
            try {
                // Column order ComId, GroupName, OrderValue, Status, GroupId matches bind
                // positions 1 to 5 in bindValues.
                String insertSql = DBUtils.buildInsertSql("colleague_group",
                        ColleagueGroupDao.Properties.ComId.columnName,
                        ColleagueGroupDao.Properties.GroupName.columnName,
                        ColleagueGroupDao.Properties.OrderValue.columnName,
                        ColleagueGroupDao.Properties.Status.columnName,
                        ColleagueGroupDao.Properties.GroupId.columnName)
                        .toString();

                // The update sets the same first four columns and keys on GroupId. With SET
                // placeholders first, the fifth bound value, GroupId, lands in the WHERE clause,
                // so one bindValues serves both statements.
                String updateSql = DBUtils.buildUpdateSql("colleague_group",
                        new String[]{ColleagueGroupDao.Properties.GroupId.columnName},
                        ColleagueGroupDao.Properties.ComId.columnName,
                        ColleagueGroupDao.Properties.GroupName.columnName,
                        ColleagueGroupDao.Properties.OrderValue.columnName,
                        ColleagueGroupDao.Properties.Status.columnName)
                        .toString();

                SQLiteStatement insertStatement = db.compileStatement(insertSql);
                SQLiteStatement updateStatement = db.compileStatement(updateSql);
                // A null groupList throws here, inside the try, so it is logged and the
                // transaction ends without being marked successful.
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    ColleagueGroup group = groupList.get(i);
                    // Existing with a status other than "1" means delete; existing with "1" means
                    // update; new with "1" means insert; new with any other status is skipped.
                    // Example: a new group with status "1" plus an existing group with "0" give
                    // one insert and one delete.
                    boolean isExist = isGroupExist(group.getGroupId());
                    if (isExist) {
                        if (!"1".equals(group.getStatus())) {
                            deleteGroupById(group.getGroupId());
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
                // Failures swallowed inside isGroupExist or deleteGroupById never reach here, so
                // they do not roll back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "Colleague addOrUpdateGroupList is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Selects only the Id column for rows matching groupId and returns true if any row comes back.
     * A null groupId is sent as the text "null". Exceptions while reading the cursor give false,
     * and the cursor is closed either way.
     */
    public boolean isGroupExist(String groupId) {
        String where = " where " + ColleagueGroupDao.Properties.GroupId.columnName + "=?";
        SQLiteDatabase db = getDatabase(ColleagueGroupDao.class);
        String sql = DBUtils.buildSelectSql("colleague_group", where, ColleagueGroupDao.Properties.Id.columnName)
                .toString();
        Cursor cs = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
        try {
            if (cs != null && cs.moveToFirst()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "Colleague isGroupExist is failed " + e);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * Bindings are cleared first so a value from the previous group cannot carry over. A null
     * field is left unbound and so is written as NULL, while OrderValue is always bound. Returns
     * null when either argument is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement stat, ColleagueGroup group) {
        if (stat != null && group != null) {
            stat.clearBindings();
            if (group.getComId() != null) {
                stat.bindString(1, group.getComId());
            }
            if (group.getGroupName() != null) {
                stat.bindString(2, group.getGroupName());
            }
            stat.bindLong(3, group.getOrderValue());
            if (group.getStatus() != null) {
                stat.bindString(4, group.getStatus());
            }
            if (group.getGroupId() != null) {
                stat.bindString(5, group.getGroupId());
            }
        } else {
            stat = null;
        }
        return stat;
    }

    /**
     * Deletes the rows whose GroupId equals groupId and logs the affected count. Exceptions are
     * logged and swallowed, so a failed delete inside the batch still lets the transaction commit.
     */
    public void deleteGroupById(String groupId) {
        String removeSql = DBUtils.buildDeleteSql("colleague_group",
                ColleagueGroupDao.Properties.GroupId.columnName)
                .toString();
        try {
            SQLiteDatabase db = getDatabase(ColleagueGroupDao.class);
            SQLiteStatement removeStatement = db.compileStatement(removeSql);
            if (removeStatement != null) {
                removeStatement.bindString(1, groupId);
                int result = removeStatement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + result);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague group is filed:" + e);
        }
    }
}
