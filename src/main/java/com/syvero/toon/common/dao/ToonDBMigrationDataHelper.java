/*
 * Copies whole tables from another database file into the open one. migrateData attaches the
 * source file under a fixed alias, then for each DAO class checks that the table exists in the
 * source, creates it in the target if it is missing, and copies its rows with INSERT ... SELECT *
 * inside a transaction. Every statement goes through the greenDAO Database unless the object is an
 * Android SQLiteDatabase, in which case the NBS instrumentation wrapper runs it. Column names,
 * types and primary key flags for new tables come from getMigrates in the parent class.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.base.ToonApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Copies table data from an attached database into the current one
 */

public class ToonDBMigrationDataHelper extends ToonDBMMigrationHelper{


    private static ToonDBMigrationDataHelper instance;

    /**
     * Created on the first call and then shared by every caller.
     */
    public static ToonDBMigrationDataHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMigrationDataHelper();
        }
        return instance;
    }

    /**
     * 迁移数据
     * @throws Exception
     */

    public void migrateData(Database db, String srcDBName, String srcDBKey,
                                  Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception{
        // The alias names the attached file in ATTACH and qualifies every source table, so a table
        // T is read as ToonAlias.T.
        String srcAlias = "ToonAlias";

        synchronized(db){
            // An open transaction is ended first because SQLite does not allow ATTACH inside a
            // transaction.
            if(db.inTransaction()) db.endTransaction();
            // Waits in 100 ms steps until the database no longer reports a lock held by this
            // thread.
            while(db.isDbLockedByCurrentThread()){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            setDatabaseAlias(db, srcDBName, srcAlias, srcDBKey);

            // Tables are handled one at a time. A failure rethrows and stops the loop, and tables
            // copied before it keep their rows.
            for(Class<? extends AbstractDao<?, ?>> daoClass : daoClasses){
                        /* migrate data from this table */
                DaoConfig daoConfig = new DaoConfig(db, daoClass);
                String tableName = daoConfig.tablename;
                String srcTableName = srcAlias + "." + tableName;

                        /* if srcDB has not this table, do migrate curTable to next */
                if(!tabIsExist(db, srcAlias, tableName)) continue;

                        /* create the table if it does not exist yet */
                createTable(db, tableName);
                // Each table is copied in its own transaction, so a failed copy rolls back only
                // that table's inserts.
                try {
                    db.beginTransaction();

                    // SELECT * copies by column position, so source and target need the same
                    // column count and order.
                    insertTableData(db, srcTableName, tableName);

                    db.setTransactionSuccessful();
                } catch (Exception e){
                    e.printStackTrace();
                    // Drops the target table before rethrowing, even if it already existed before
                    // this call, since CREATE TABLE IF NOT EXISTS leaves an existing table in
                    // place.
                    dropTable(db, tableName);
                    throw e;
                } finally {
                    db.endTransaction();
                }

            }

        }
    }

    public String getDatabasePath(Context ctx, String dbName){
        // Resolves the name to its full path in the app's database directory.
        return ctx.getDatabasePath(dbName).getPath();
    }

    /**
     * attach database
     */
    public void setDatabaseAlias(Database db, String dbName, String dbAlias, String dbKey){
        // Nothing is attached when the alias is empty.
        if(!TextUtils.isEmpty(dbAlias)){
            StringBuilder sqlBuilder = new StringBuilder();
            // The KEY clause is SQLCipher's ATTACH syntax for opening the source with its own key.
            sqlBuilder.append("ATTACH DATABASE '").append(getDatabasePath(ToonApplication.getInstance(), dbName))
                    .append("' AS ").append(dbAlias)
                    .append(" KEY '").append(dbKey).append("';");
            final String sql = sqlBuilder.toString();
            // Database is an interface, so the cast to Object is what lets the instanceof check
            // against Android's SQLiteDatabase compile.
            if(!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            }else{
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)(Object)db;
                NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
            }
        }
    }

    /**
     * insert db
     */
    public void insertTableData(Database db, String srcTableName, String tableName){
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("INSERT INTO ").append(tableName);
        sqlBuilder.append(" SELECT * FROM ").append(srcTableName).append(";");
        final String sql = sqlBuilder.toString();
        if(!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        }else{
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)(Object)db;
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
        }
    }

    /**
     * drop db
     */
    public void dropTable(Database db, String tableName){
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("DROP TABLE ").append(tableName).append(";");
        final String sql = sqlBuilder.toString();
        if(!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        }else{
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)(Object)db;
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
        }
    }

    /**
     * @param db
     * @param newTableName
     */
    private void createTable(Database db, String newTableName) throws Exception{
        StringBuilder createTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<String>();
        createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(newTableName)
                .append(" (");
        // getMigrates is called again for each column, so the loop relies on it returning the same
        // list every time.
        int size = getMigrates(db,newTableName).size();
        String divider = "";
        for (int j = 0; j < size; j++) {
            Migrate migrate = getMigrates(db,newTableName).get(j);
            properties.add(migrate.getName());

            String type = migrate.getType();
            createTableStringBuilder.append(divider).append((migrate.getName()))
                    .append(" ").append(type);

            // A pk value of "1" marks the key column. For example, _id INTEGER with pk 1, COUNT
            // INTEGER and NAME TEXT build "CREATE TABLE IF NOT EXISTS T (_id INTEGER PRIMARY
            // KEY,COUNT INTEGER DEFAULT 0,NAME TEXT);".
            boolean tag = TextUtils.equals("1", migrate.getPk());
            if (TextUtils.equals("INTEGER", type) && !tag) {
                createTableStringBuilder.append(" DEFAULT 0");
            }

            if (tag) {
                createTableStringBuilder.append(" PRIMARY KEY");

            }
            // The divider is empty before the first column and a comma before each later one.
            divider = ",";
        }
        createTableStringBuilder.append(");");
        final String sql = createTableStringBuilder.toString();
        if(!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        }else{
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)(Object)db;
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
        }
    }

    /**
     * query table is or isnot in db
     */
    protected boolean tabIsExist(Database db, String dbAlias, String tableName) throws Exception{
        boolean result = false;
        // Returns false for an empty name without running a query.
        if(TextUtils.isEmpty(tableName)) return false;
        Cursor cursor = null;
        try{
            // Counts table entries with this name in the attached database's own sqlite_master, so
            // tables in the main database are not counted.
            String sql = "select count(*) from "+ dbAlias +".sqlite_master where type ='table' and name ='"+tableName+"'";

            if(!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql,null);
            }else{
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)(Object)db;
                cursor = NBSSQLiteInstrumentation.rawQuery(sqLiteDatabase,sql,null);
            }
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count > 0){
                    result = true;
                }
            }
        }catch(Exception e){
            Log.e("database", e+"table Is Exist Exception");
            e.printStackTrace();
            // Logs the error and rethrows it. The finally block still closes the cursor.
            throw e;
        }finally{
            if(cursor != null)cursor.close();
        }
        return result;
    }

}
