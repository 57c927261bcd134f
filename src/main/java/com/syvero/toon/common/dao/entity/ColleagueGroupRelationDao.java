/*
 * Maps ColleagueGroupRelation objects to rows of a ten-column, all-TEXT SQLite table that has no
 * primary key, working under greenDAO's AbstractDao base class. The static createTable and
 * dropTable methods issue the table's DDL, and DaoMaster calls them for the whole schema. When
 * writing, the base class asks one of the two bindValues overloads to fill statement parameters 1
 * to 10 in column order. When reading, it calls readEntity with a cursor and a start offset. The
 * column order in the CREATE statement, the Property ordinals, the bind indexes and the cursor
 * offsets must all agree, so a change to one has to be made in all of them.
 */
package com.syvero.toon.common.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "colleague_group_relation".
 */
public class ColleagueGroupRelationDao extends AbstractDao<ColleagueGroupRelation, Void> {

    /**
     * The same table name is also written out as a quoted literal in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "colleague_group_relation";

    /**
     * Properties of entity ColleagueGroupRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are: ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position relative to readEntity's offset, and all ten
         * flags are false, matching a table with no key column.
         */
        public final static Property StaffId = new Property(0, String.class, "staffId", false, "STAFF_ID");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property RelationId = new Property(3, String.class, "relationId", false, "RELATION_ID");
        public final static Property ComId = new Property(4, String.class, "comId", false, "COM_ID");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Reserved1 = new Property(8, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(9, String.class, "reserved2", false, "RESERVED2");
    }


    public ColleagueGroupRelationDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the owning DaoSession to the base class. The config-only form above
     * builds the DAO without a session.
     */
    public ColleagueGroupRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, the statement fails in that case. DaoMaster's OpenHelper.onCreate
        // passes false when it sets up a new database file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable TEXT, with no PRIMARY KEY or UNIQUE constraint. So duplicate
        // rows, even rows identical in all ten columns, are accepted.
        String sql = "CREATE TABLE " + constraint + "\"colleague_group_relation\" (" +
                "\"STAFF_ID\" TEXT," + // 0: staffId
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"RELATION_ID\" TEXT," + // 3: relationId
                "\"COM_ID\" TEXT," + // 4: comId
                "\"STATUS\" TEXT," + // 5: status
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"UPDATE_TIME\" TEXT," + // 7: updateTime
                "\"RESERVED1\" TEXT," + // 8: reserved1
                "\"RESERVED2\" TEXT);"; // 9: reserved2
        // The SQL goes through the instrumentation wrapper's execSQL only when the passed object
        // is an SQLiteDatabase. Otherwise it goes straight to Database.execSQL, and the same
        // statement text is used either way.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "colleague_group_relation", which
        // succeeds even when the table is absent. With false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"colleague_group_relation\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ColleagueGroupRelation entity) {
        // Bindings are cleared first because a statement can be reused for several entities.
        // Without this, a null field would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();

        // Statement parameters are 1-based, one more than the Property ordinal: staffId has
        // ordinal 0 and binds to parameter 1. A null field is skipped, so its parameter stays
        // unbound and is stored as NULL. For example, an entity with only staffId "s1" and status
        // "1" set binds parameters 1 and 6, and the other eight columns get NULL.
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(1, staffId);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(4, relationId);
        }

        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(5, comId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(9, reserved1);
        }

        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            // reserved2 has ordinal 9, so it binds to parameter 10, the last column in the CREATE
            // statement.
            stmt.bindString(10, reserved2);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read from the cursor here and null is
        // returned for every row.
        return null;
    }

    @Override
    public ColleagueGroupRelation readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns starting at offset. The offset is 0 when these are the
        // only columns in the cursor, and larger when they follow other columns. For example,
        // offset 4 reads staffId from column 4 and reserved2 from column 13. The isNull test turns
        // an SQL NULL into a Java null field.
        ColleagueGroupRelation entity = new ColleagueGroupRelation(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // staffId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // relationId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserved1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // reserved2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColleagueGroupRelation entity, int offset) {
        // Overwrites every field of the given entity, setting a field to null when its column is
        // NULL. So no value from the entity's earlier state survives this call.
        entity.setStaffId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReserved1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserved2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public Void getKey(ColleagueGroupRelation entity) {
        // No key value is ever taken from an entity, because the key type is Void.
        return null;
    }

    @Override
    public boolean hasKey(ColleagueGroupRelation entity) {
        // Returns false for every entity, since no column of this table serves as a key.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
    @Override
    protected void bindValues(DatabaseStatement stmt, ColleagueGroupRelation entity) {
        // This overload mirrors the SQLiteStatement version with the same parameter numbers,
        // clearing and null-skipping. Both must be changed together when a column is added or
        // reordered.
        stmt.clearBindings();
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(1, staffId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(4, relationId);
        }
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(5, comId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(9, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(10, reserved2);
        }
    }

    @Override
    protected Void updateKeyAfterInsert(ColleagueGroupRelation entity, long rowId) {
        // The rowid that SQLite assigns on insert is discarded and nothing is written back into
        // the entity, since it has no key field to hold it.
        return null;
    }
}
