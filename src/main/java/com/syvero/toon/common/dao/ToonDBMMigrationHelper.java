package com.syvero.toon.common.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级：按 DAO 重建表结构并保留两边都有的列的数据
 */
public class ToonDBMMigrationHelper {

    /**
     * Added to a table name to name its temporary copy.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    private static ToonDBMMigrationHelper instance;

    protected ToonDBMMigrationHelper() {
    }

    public static ToonDBMMigrationHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMMigrationHelper();
        }
        return instance;
    }

    /**
     * Rebuilds each DAO's table in its current form. A table that does not exist yet is created; an
     * existing one is copied aside, dropped, created again and filled with the columns that the old
     * and the new form share.
     */
    public void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class, so the loop works from the
            // classes alone.
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempName = tableName + TEMP_SUFFIX;
            boolean exists = !getMigrates(db, tableName).isEmpty();
            if (exists) {
                // A temp table left from an earlier attempt would make CREATE TABLE AS fail, so it
                // is dropped first.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName + "\"");
                // CREATE TABLE AS copies the rows and column names but not the constraints; only
                // the names and data are used below.
                db.execSQL("CREATE TABLE \"" + tempName + "\" AS SELECT * FROM \"" + tableName + "\"");
                db.execSQL("DROP TABLE \"" + tableName + "\"");
            }
            // Generated greenDAO DAOs have a static createTable(Database, boolean); false leaves
            // out IF NOT EXISTS, since the table was just dropped or never existed.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            if (exists) {
                List<String> oldColumns = new ArrayList<>();
                for (Migrate migrate : getMigrates(db, tempName)) {
                    oldColumns.add(migrate.getName());
                }
                List<String> columns = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // The column list comes from the new table, so a column that the entity no longer
                // has stays behind in the temp copy and is dropped with it.
                for (Migrate migrate : getMigrates(db, tableName)) {
                    String column = "\"" + migrate.getName() + "\"";
                    // A column present in both forms copies its old values across.
                    if (oldColumns.contains(migrate.getName())) {
                        columns.add(column);
                        values.add(column);
                    } else if (migrate.isNotNullWithoutDefault()) {
                        columns.add(column);
                        String type = migrate.getType() == null ? "" : migrate.getType().toUpperCase(Locale.ROOT);
                        values.add(type.contains("INT") || type.contains("REAL") ? "0" : "''");
                    }
                }
                String columnList = TextUtils.join(",", columns);
                // E.g. old columns (A,B) and new columns (A, C TEXT NOT NULL) give INSERT INTO "T"
                // ("A","C") SELECT "A",'' FROM "T_TEMP".
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnList + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + tempName + "\"");
                db.execSQL("DROP TABLE \"" + tempName + "\"");
            }
            ToonLog.log_d("database", "migrated table " + tableName);
        }
    }

    /**
     * Drops every table and creates them again in their current form, so no old data is kept.
     */
    public void cleanTableData(Database db) {
        // True makes the drops skip missing tables; false creates without IF NOT EXISTS, because
        // every table was just dropped.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }

    /**
     * The columns of a table as SQLite reports them; empty when the table does not exist.
     */
    public List<Migrate> getMigrates(Database db, String tableName) {
        List<Migrate> migrates = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            // Column indexes are looked up by name once, before the loop.
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int pkIndex = cursor.getColumnIndex("pk");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                // notnull 1 together with a NULL dflt_value marks a column that needs an explicit
                // value; pk is read as text, "0" outside the primary key.
                migrates.add(new Migrate(cursor.getString(nameIndex), cursor.getString(typeIndex),
                        cursor.getString(pkIndex), cursor.getInt(notNullIndex) == 1 && cursor.isNull(defaultIndex)));
            }
        } finally {
            // Closing in finally means a failing read does not leave the cursor open; if rawQuery
            // itself throws, cursor is still null.
            if (cursor != null) {
                cursor.close();
            }
        }
        return migrates;
    }

    /**
     * One column of a table: its name, declared type, primary-key flag ("1" for the key) and
     * whether it is NOT NULL without a default, so that a copied row must give it a value.
     */
    public static class Migrate {
        private final String name;
        private final String type;
        private final String pk;
        private final boolean notNullWithoutDefault;

        public Migrate(String name, String type, String pk, boolean notNullWithoutDefault) {
            this.name = name;
            this.type = type;
            this.pk = pk;
            this.notNullWithoutDefault = notNullWithoutDefault;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getPk() {
            return pk;
        }

        public boolean isNotNullWithoutDefault() {
            return notNullWithoutDefault;
        }
    }
}
