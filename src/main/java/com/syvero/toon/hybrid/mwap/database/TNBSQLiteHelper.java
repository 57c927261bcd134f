/*
 * Opens an encrypted SQLCipher database and creates four tables in it. Every write method opens a
 * writable handle, runs one statement and closes the handle again, keeping it in a field only for
 * that call. Query is the exception: it leaves its handle open behind the returned cursor. Each
 * statement goes through the instrumentation wrapper when the handle is a framework
 * SQLiteDatabase, and runs directly otherwise.
 */
package com.syvero.toon.hybrid.mwap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class TNBSQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "toonwebinfo";
	/**
	 * Raising this version makes onUpgrade drop and recreate every table.
	 */
	private static final int DATABASE_VERSION = 1;
	private SQLiteDatabase db = null;
	private static TNBSQLiteHelper instance;

	public TNBSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Holds the first helper built, made from the application context so no activity is retained.
	 * Later calls ignore their context argument until closeDatabase clears the instance.
	 */
	public static TNBSQLiteHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new TNBSQLiteHelper(ctx.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		{
			String createSql = "create table tab_plugin ( _id INTEGER PRIMARY KEY autoincrement, plug_namespace text, plug_name text,"
					+ "plug_loc_version text,plug_web_version text,plug_state INTEGER,plug_zipurl text,plug_logourl text,"
					+ "user_id text );";
			// Java only allows this type test after widening to Object, because the SQLCipher
			// handle's declared type is outside the framework class's hierarchy. The same two-way
			// dispatch repeats for every statement below.
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql);
			} else {
				NBSSQLiteInstrumentation.execSQL(
						(android.database.sqlite.SQLiteDatabase) (Object)
						 db, createSql);
			}
		}
		{
			String createSql = "create table tab_messge ( _id INTEGER PRIMARY KEY autoincrement, key text, value text );";
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql);
			} else {
				NBSSQLiteInstrumentation.execSQL(
						(android.database.sqlite.SQLiteDatabase) (Object)
						 db, createSql);
			}
		}
		{
			String createSql = "CREATE TABLE tab_namespace ( _id INTEGER PRIMARY KEY autoincrement, nameSpace TEXT, publishStatus TEXT, isDelete TEXT  );";
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql);
			} else {
				NBSSQLiteInstrumentation.execSQL(
						(android.database.sqlite.SQLiteDatabase) (Object)
						 db, createSql);
			}
		}
		{
			String createSql = "CREATE TABLE tab_namespace_info ( _id INTEGER PRIMARY KEY autoincrement, lastDate TEXT  );";
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql);
			} else {
				NBSSQLiteInstrumentation.execSQL(
						(android.database.sqlite.SQLiteDatabase) (Object)
						 db, createSql);
			}
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS tab_plugin;");
		} else {
			NBSSQLiteInstrumentation.execSQL(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					"DROP TABLE IF EXISTS tab_plugin;");
		}
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS tab_messge;");
		} else {
			NBSSQLiteInstrumentation.execSQL(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					"DROP TABLE IF EXISTS tab_messge;");
		}
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS tab_namespace;");
		} else {
			NBSSQLiteInstrumentation.execSQL(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					"DROP TABLE IF EXISTS tab_namespace;");
		}
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS tab_namespace_info;");
		} else {
			NBSSQLiteInstrumentation.execSQL(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					"DROP TABLE IF EXISTS tab_namespace_info;");
		}

		onCreate(db);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails. The handle is closed before returning,
	 * so no connection stays open between writes.
	 */
	public long insert(String table_name, ContentValues cv) {
		db = this.getWritableDatabase("");
		long i = -1;
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			i = db.insert(table_name, null, cv);
		} else {
			i = NBSSQLiteInstrumentation.insert(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					table_name, null, cv);
		}
		db.close();
		db = null;
		return i;

	}

	/**
	 * Unlike the other methods, this leaves the database open, because closing it would invalidate
	 * the returned cursor. The caller must close the cursor, and the handle stays in the field
	 * until the next call replaces it or closeDatabase closes it. It also skips the
	 * instrumentation routing.
	 */
	public Cursor query(String table_name, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		db = this.getReadableDatabase("");
		Cursor cursor = db.query(table_name, projection, selection,
				selectionArgs, null, null, sortOrder);
		return cursor;

	}

	public void delete(String table_name, String where, String[] whereArgs) {
		db = this.getWritableDatabase("");
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.delete(table_name, where, whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					table_name, where, whereArgs);
		}
		db.close();
		db = null;
	}

	/**
	 * Reports true only when at least one row changed. A where clause that matches nothing gives
	 * false, not an error.
	 */
	public boolean update(String table_name, String where, String[] whereArgs,
			ContentValues cv) {
		db = this.getWritableDatabase("");
		int i = -1;
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			i = db.update(table_name, cv, where, whereArgs);
		} else {
			i = NBSSQLiteInstrumentation.update(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					table_name, cv, where, whereArgs);
		}
		db.close();
		db = null;
		if (i > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Runs any single statement, not only table creation despite the parameter name, on a fresh
	 * writable handle and closes the handle afterwards.
	 */
	public void execSQL(String createSql) throws SQLException {
		db = this.getWritableDatabase("");
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL(createSql);
		} else {
			NBSSQLiteInstrumentation.execSQL(
					(android.database.sqlite.SQLiteDatabase) (Object) db,
					createSql);
		}
		db.close();
		db = null;
	}

	/**
	 * Closes a handle left open by query and drops the singleton, so the next getInstance builds a
	 * new helper.
	 */
	public void closeDatabase() {
		if (instance != null) {
			if (db != null) {
				db.close();
				db = null;
			}
			instance = null;
		}
	}
}
