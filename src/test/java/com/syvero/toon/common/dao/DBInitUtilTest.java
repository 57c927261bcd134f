/*
 * Robolectric tests of the start that DBInitUtil's constructor runs for the user id stored in
 * SharedPreferencesUtil. They cover the first encrypted opening, the upgrade of a hand-built old
 * file, and replacing a notice message by msgId. tearDown closes both databases after each test.
 */
package com.syvero.toon.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.dao.entity.ChatNoticeMessage;
import com.syvero.toon.common.dao.entity.ChatNoticeMessageDao;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.DBInitUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start opens the stored user's plain and encrypted databases, copies the plain tables into the
 * encrypted file once, and upgrades an old plain file in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DBInitUtilTest {

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void firstOpeningOfEncryptedDatabaseCopiesPlainRowsOnce() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putUserId("u1");
        ToonDB.create("u1").getDatabase().execSQL(
                "INSERT INTO stoparea (FROM_TO, CATALOG_ID, EXPIRE_TIME) VALUES ('a&b', '7', '-1')");
        // Closing the encrypted database and clearing u1's flag makes the start below a first
        // opening for u1.
        ToonEncryDB.close();
        sp.putIsEncryDBMigration("u1", false);

        new DBInitUtil();

        // Exactly one row: the plain row was copied, and only once.
        assertEquals(1, count(ToonEncryDB.create("u1").getDatabase(), "stoparea"));
        // count appends this after FROM, so it counts only the app's own tables and leaves out
        // android_metadata and SQLite's internal ones.
        String tables = "sqlite_master WHERE type='table' AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%'";
        // The table counts of both schemas are pinned, so adding or dropping a table in either
        // changes these numbers.
        assertEquals(57, count(ToonDB.create("u1").getDatabase(), tables));
        assertEquals(29, count(ToonEncryDB.create("u1").getDatabase(), tables));
        assertTrue(sp.getIsEncryDBMigration("u1"));
        assertTrue(ToonApplication.getInstance().getDatabasePath("u1" + ToonEncryDB.DATABASE_NAME_SUFFIX).exists());

        // A later first opening for another user copies that user's rows too, as the flag is per user.
        sp.putUserId("u2");
        // No flag was ever stored for u2, so it reads false and the start copies this row.
        ToonDB.create("u2").getDatabase().execSQL(
                "INSERT INTO stoparea (FROM_TO, CATALOG_ID, EXPIRE_TIME) VALUES ('c&d', '7', '-1')");
        new DBInitUtil();
        assertEquals(1, count(ToonEncryDB.create("u2").getDatabase(), "stoparea"));
    }

    @Test
    public void oldPlainDatabaseIsUpgradedKeepingItsRows() {
        String name = "u3" + ToonDB.DATABASE_NAME_SUFFIX;
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                ToonApplication.getInstance().getDatabasePath(name), null);
        old.execSQL("CREATE TABLE feed (FEED_ID TEXT, TITLE TEXT)");
        old.execSQL("INSERT INTO feed VALUES ('c_1', 'Ann')");
        // A version below the current schema makes the open run the upgrade on this file.
        old.setVersion(139);
        old.close();

        SharedPreferencesUtil.getInstance().putUserId("u3");
        new DBInitUtil();

        // The query succeeds only if the upgrade added the TAG column, and Ann shows that the old
        // row survived.
        Cursor cursor = ToonDB.create("u3").getDatabase().rawQuery("SELECT TITLE, TAG FROM feed", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Ann", cursor.getString(0));
        cursor.close();
        // The count fails unless the upgrade created the trends table, and the table starts empty.
        assertEquals(0, count(ToonDB.create("u3").getDatabase(), "trends"));
    }

    @Test
    public void noticeMessageWithTheSameMsgIdReplacesTheStoredOne() {
        SharedPreferencesUtil.getInstance().putUserId("u4");
        new DBInitUtil();
        DaoSession session = ToonEncryDB.create("u4").getSession();
        ChatNoticeMessageDao dao = session.getChatNoticeMessageDao();
        ChatNoticeMessage first = new ChatNoticeMessage();
        first.setMsgId("m1");
        first.setCatalog_id(3);
        first.setSummary("old");
        dao.insertOrReplace(first);
        ChatNoticeMessage second = new ChatNoticeMessage();
        second.setMsgId("m1");
        second.setCatalog_id(3);
        second.setSummary("new");
        // This has the same msgId as first, so it replaces the stored row instead of adding one.
        dao.insertOrReplace(second);

        // Clears greenDAO's cached entities so that the query reads the row from the database.
        session.clear();
        // unique() also fails if more than one row matches, so this proves there is a single row
        // holding the newer summary.
        assertEquals("new", dao.queryBuilder().where(ChatNoticeMessageDao.Properties.Catalog_id.eq(3)).unique().getSummary());
    }

    /**
     * The table argument may carry a WHERE clause, as the sqlite_master query does. It is joined
     * into the SQL as it is.
     */
    static int count(net.sqlcipher.database.SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
