/*
 * Stores and reads feed records in the encrypted "feed" table through a single shared manager.
 * Reads select the same seventeen columns in a fixed order and turn each row into a TNPFeed with
 * cursor2Feed. Writes go through addOrUpdateFeedList, which looks up which incoming ids already
 * exist, then inserts the new ones with one compiled statement (bindFeedValues) and updates the
 * rest from ContentValues (buildValues), each batch inside one transaction. Single-row updates and
 * deletes go through NBSSQLiteInstrumentation when the handle is an android SQLiteDatabase, and
 * straight to the sqlcipher handle otherwise.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

final class FeedDBMgr extends BaseDao {
    /**
     * Lazily created single instance shared by every caller, including the batch write path in
     * addOrUpdateFeedList.
     */
    private static FeedDBMgr mInstance;

    private FeedDBMgr() {

    }

    /**
     * Creates the instance on first use and calls connectionToonDB on every call, not only the
     * first, before handing the instance back.
     */
    public static FeedDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FeedDBMgr.class) {
                mInstance = new FeedDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * Update one record of feed
     *
     * @param feed        entity
     */
    void updateFeedStatement(SQLiteDatabase db, String whereString, TNPFeed feed) {
        // Used alone (db and whereString null) or from updateFeeds, which passes one handle and
        // one where clause for the whole batch. Errors are logged and swallowed, so inside
        // updateFeeds a failing row does not stop the loop or prevent the commit.
        try {
            if (db == null) {
                db = getDatabase(FeedDao.class);
            }
            // The where clause always receives exactly one argument, the feed's own id, so a
            // caller-supplied clause must contain a single placeholder that matches that id.
            if (TextUtils.isEmpty(whereString)) {
                whereString = FeedDao.Properties.FeedId.columnName + "=?";
            }
            ContentValues contentValues = buildValues(feed);
            // When feed is non-null, buildValues always puts at least TitlePinYin, so the size
            // check only skips the write when feed is null.
            if (contentValues != null && contentValues.size() > 0) {
                String[] args = new String[]{feed.getFeedId()};
                // The cast goes through Object because the sqlcipher and android database types
                // are unrelated at compile time; only an android handle goes through the
                // instrumentation wrapper.
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.update("feed", contentValues, whereString, args);
                } else {
                    NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "feed", contentValues, whereString, args);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateFeedStatement is filed:" + e.getMessage() + " with " + feed.getFeedId());
        }
    }

    /**
     * Update batch of records of feed
     *
     * @param list feed list
     */
    private void updateFeeds(List<TNPFeed> list) {
        // Locks on AbstractDao.class, so it is serialised with any other code that takes the same
        // class lock, and all updates run in one transaction.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = null;
            try {
                db = getDatabase(FeedDao.class);
                final String whereString = FeedDao.Properties.FeedId.columnName + "=?";
                // One transaction for the batch; endTransaction in finally commits only if
                // setTransactionSuccessful was reached, otherwise the batch rolls back.
                db.beginTransaction();
                for (int i = 0, size = list.size(); i < size; i++) {
                    updateFeedStatement(db, whereString, list.get(i));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "updateFeeds is filed:" + e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }

        }
    }

    /**
     * Insert one record of feed
     *
     * @param feed         entity
     */
    void insertFeedStatement(SQLiteDatabase db, String insertString, TNPFeed feed) {
        // Standalone insert of one feed. When insertString is empty it builds the 17-column insert
        // itself and compiles a fresh statement for each call, where insertFeeds compiles once per
        // batch.
        try {
            if (db == null) {
                db = getDatabase(FeedDao.class);
            }
            if (TextUtils.isEmpty(insertString)) {
                // Column order here must match the bind indexes 1 to 17 in bindFeedValues;
                // reordering one without the other writes values into the wrong columns.
                insertString = DBUtils.buildInsertSql("feed",
                        FeedDao.Properties.FeedId.columnName,
                        FeedDao.Properties.Title.columnName,
                        FeedDao.Properties.TitlePinYin.columnName,
                        FeedDao.Properties.Subtitle.columnName,
                        FeedDao.Properties.AvatarId.columnName,
                        FeedDao.Properties.Version.columnName,
                        FeedDao.Properties.Sex.columnName,
                        FeedDao.Properties.ConsumeLevel.columnName,
                        FeedDao.Properties.ServiceLevel.columnName,
                        FeedDao.Properties.SocialLevel.columnName,
                        FeedDao.Properties.UserId.columnName,
                        FeedDao.Properties.Birthday.columnName,
                        FeedDao.Properties.Keyword.columnName,
                        FeedDao.Properties.ExchangeMode.columnName,
                        FeedDao.Properties.Tag.columnName,
                        FeedDao.Properties.Reserved.columnName,
                        FeedDao.Properties.ComId.columnName).toString();
            }
            SQLiteStatement statement = db.compileStatement(insertString);
            SQLiteStatement statement2 = bindFeedValues(statement, feed);
            statement2.executeInsert();
            statement.close();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertFeedStatement is filed:" + e.getMessage() + " with " + feed.getFeedId());
        }
    }

    /**
     * Insert batch of records of feed in FeedDao
     *
     * @param list feed list
     */
    private void insertFeeds(List<TNPFeed> list) {
        // Same class lock and single-transaction pattern as updateFeeds, with one compiled insert
        // statement reused for every row.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = null;
            try {
                db = getDatabase(FeedDao.class);
                String insertString = DBUtils.buildInsertSql("feed",
                        FeedDao.Properties.FeedId.columnName,
                        FeedDao.Properties.Title.columnName,
                        FeedDao.Properties.TitlePinYin.columnName,
                        FeedDao.Properties.Subtitle.columnName,
                        FeedDao.Properties.AvatarId.columnName,
                        FeedDao.Properties.Version.columnName,
                        FeedDao.Properties.Sex.columnName,
                        FeedDao.Properties.ConsumeLevel.columnName,
                        FeedDao.Properties.ServiceLevel.columnName,
                        FeedDao.Properties.SocialLevel.columnName,
                        FeedDao.Properties.UserId.columnName,
                        FeedDao.Properties.Birthday.columnName,
                        FeedDao.Properties.Keyword.columnName,
                        FeedDao.Properties.ExchangeMode.columnName,
                        FeedDao.Properties.Tag.columnName,
                        FeedDao.Properties.Reserved.columnName,
                        FeedDao.Properties.ComId.columnName).toString();
                db.beginTransaction();
                SQLiteStatement statement = db.compileStatement(insertString);
                TNPFeed feed;
                for (int i = 0, size = list.size(); i < size; i++) {
                    feed = list.get(i);
                    // Rows with no feed or a null id are skipped. An empty-string id is not
                    // skipped here and is inserted as is.
                    if(feed == null || feed.getFeedId() == null){
                        continue;
                    }
                    // Reusing the statement is possible because bindFeedValues clears the previous
                    // row's bindings first, so a field left null in this feed is written as NULL
                    // rather than the earlier row's value.
                    bindFeedValues(statement, feed).executeInsert();
                }
                db.setTransactionSuccessful();
                statement.close();
            } catch (Exception e) {
                ToonLog.log_e("database", "insertFeeds is filed:" + e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Returns the UserId column of the first row with this feed id, or null when there is no such
     * row or the query throws.
     */
    String getUserIdById(String feedId) {
        String result = null;
        String str = " where " + FeedDao.Properties.FeedId.columnName + "=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            StringBuilder sb = DBUtils.buildSelectSql("feed", str,FeedDao.Properties.UserId.columnName);
            cursor = db.rawQuery(sb.toString(), new String[]{feedId});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getUserIdById is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    protected TNPFeed getFeedById(String feedId) {
        TNPFeed dbFeed = null;
        String str = " where " + FeedDao.Properties.FeedId.columnName + "=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            // The selected column order is the one cursor2Feed reads by position (0 = FeedId up to
            // 16 = ComId), so the two lists must change together.
            StringBuilder sb = DBUtils.buildSelectSql("feed", str, FeedDao.Properties.FeedId.columnName,
                    FeedDao.Properties.Title.columnName,
                    FeedDao.Properties.TitlePinYin.columnName,
                    FeedDao.Properties.Subtitle.columnName,
                    FeedDao.Properties.AvatarId.columnName,
                    FeedDao.Properties.Version.columnName,
                    FeedDao.Properties.Sex.columnName,
                    FeedDao.Properties.ConsumeLevel.columnName,
                    FeedDao.Properties.ServiceLevel.columnName,
                    FeedDao.Properties.SocialLevel.columnName,
                    FeedDao.Properties.UserId.columnName,
                    FeedDao.Properties.Birthday.columnName,
                    FeedDao.Properties.Keyword.columnName,
                    FeedDao.Properties.ExchangeMode.columnName,
                    FeedDao.Properties.Tag.columnName,
                    FeedDao.Properties.Reserved.columnName,
                    FeedDao.Properties.ComId.columnName);

            cursor = db.rawQuery(sb.toString(), new String[]{feedId});
            if (cursor != null && cursor.moveToFirst()) {
                dbFeed = cursor2Feed(cursor);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getFeedById is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbFeed;
    }

    /**
     * feedIds is pasted into the SQL as is, so it must already be a quoted, comma-separated list
     * such as 'a','b', giving "<FeedId column> IN ('a','b')". Returns an empty list when nothing
     * matches and null when the query throws.
     */
    List<TNPFeed> getFeedByIds(String feedIds) {
        StringBuilder whereStr = new StringBuilder();
        whereStr.append(FeedDao.Properties.FeedId.columnName).append(" IN (")
                .append(feedIds)
                .append(")");
        Cursor cursor = null;
        List<TNPFeed> feedList = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            cursor = db.query("feed", new String[]{
                    FeedDao.Properties.FeedId.columnName,
                    FeedDao.Properties.Title.columnName,
                    FeedDao.Properties.TitlePinYin.columnName,
                    FeedDao.Properties.Subtitle.columnName,
                    FeedDao.Properties.AvatarId.columnName,
                    FeedDao.Properties.Version.columnName,
                    FeedDao.Properties.Sex.columnName,
                    FeedDao.Properties.ConsumeLevel.columnName,
                    FeedDao.Properties.ServiceLevel.columnName,
                    FeedDao.Properties.SocialLevel.columnName,
                    FeedDao.Properties.UserId.columnName,
                    FeedDao.Properties.Birthday.columnName,
                    FeedDao.Properties.Keyword.columnName,
                    FeedDao.Properties.ExchangeMode.columnName,
                    FeedDao.Properties.Tag.columnName,
                    FeedDao.Properties.Reserved.columnName,
                    FeedDao.Properties.ComId.columnName},whereStr.toString(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // A new cursor sits before its first row, so moveToNext visits every row starting
                // at the first.
                while (cursor.moveToNext()) {
                    feedList.add(cursor2Feed(cursor));
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getFeedsByIds is failed:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return feedList;
    }

    /**
     * Reads the single column named by str for one feed id; returns null when no row matches or on
     * error, and errors are printed rather than logged through ToonLog.
     */
    public String getFeedByColumnName(String feedId, String str) {
        String where = " WHERE " + FeedDao.Properties.FeedId.columnName + "=?";
        StringBuilder sb = DBUtils.buildSelectSql("feed", where, str);

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            cursor = db.rawQuery(sb.toString(), new String[]{feedId});
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * return values of one column for the given feeds
     *
     * @param feedIds quoted, comma separated feed ids
     * @return column values, or null on failure
     */
    private List<String> getListByColumnName(String feedIds, String dbName) {
        StringBuilder whereStr = new StringBuilder();
        whereStr.append(FeedDao.Properties.FeedId.columnName).append(" IN (")
                .append(feedIds)
                .append(")");
        Cursor cursor = null;
        List<String> feedIdList = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            // Only the one requested column is selected, so getString(0) always reads it.
            // addOrUpdateFeedList passes the FeedId column to learn which ids are already stored.
            cursor = db.query("feed", new String[]{dbName}, whereStr.toString(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    feedIdList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByColumnName is failed:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return feedIdList;
    }


    public void deleteFeedById(String feedId) {
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            String whereClause = FeedDao.Properties.FeedId.columnName + "= ?";
            String[] whereArgs = new String[]{feedId};
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.delete("feed", whereClause, whereArgs);
            } else {
                NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "feed", whereClause, whereArgs);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteFeedById is filed:" + e);
        }
    }

    /**
     * feedIds is concatenated into the DELETE in the same pre-quoted, comma-separated form that
     * getFeedByIds expects; errors are logged and swallowed.
     */
    void deleteFeedByIds(String feedIds) {
        String del = "DELETE FROM feed WHERE " + FeedDao.Properties.FeedId.columnName + " IN (" + feedIds + ")";
        try {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(del);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, del);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteFeedByIds is filed:" + e);
        }
    }

    /**
     * Synchronized on the singleton, so concurrent batch writes run one at a time. Splits the
     * input into rows that already exist (updated) and new rows (inserted). Example: feeds A(id
     * "1") and B(id "2") with only "2" stored gives the id list '1','2', a query result ["2"],
     * updateList [B] and insertList [A].
     */
    synchronized void addOrUpdateFeedList(List<TNPFeed> entities) {
        ToonLog.log_i("addOrUpdateFeedList used", "");
        long time1 = System.currentTimeMillis();
        if (null == entities || entities.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        HashMap<String, TNPFeed> map = new HashMap<>();
        List<TNPFeed> updateList = new ArrayList<>();
        // insertList starts with every entity, and the existing ones are removed from it below;
        // anything not found stays on the insert path.
        List<TNPFeed> insertList = new ArrayList<>(entities.size());
        insertList.addAll(entities);
        for (TNPFeed feed : entities) {
            // Only non-empty ids take part in the lookup. Feeds without an id stay in insertList,
            // where insertFeeds drops the null ones.
            if (!TextUtils.isEmpty(feed.getFeedId())) {
                // sqlEscapeString wraps each id in quotes and escapes embedded quotes, producing
                // the list format getListByColumnName pastes into its IN clause.
                builder.append(DatabaseUtils.sqlEscapeString(feed.getFeedId())).append(",");
                // If the same id appears twice, the map keeps the later feed, and that is the one
                // queued for update.
                map.put(feed.getFeedId(), feed);
            }
        }

        if (builder.length() > 0) {
            // Drops the trailing comma: "'1','2'," becomes "'1','2'".
            builder = builder.deleteCharAt(builder.length() - 1);
        }
        List<String> dbFeedIdList = getListByColumnName(builder.toString(), FeedDao.Properties.FeedId.columnName);

        // A null result means the lookup failed; then nothing is moved to updateList and the whole
        // input goes to insertFeeds.
        if (null != dbFeedIdList) {
            for (String feedId : dbFeedIdList) {
                updateList.add(map.get(feedId));
            }

            // removeAll compares with TNPFeed.equals, taking out the feeds the map returned for
            // the stored ids.
            insertList.removeAll(updateList);
        }
        if (insertList.size() > 0) {
            FeedDBMgr.getInstance().insertFeeds(insertList);
        }

        if (updateList.size() > 0) {
            FeedDBMgr.getInstance().updateFeeds(updateList);
        }
        long time2 = System.currentTimeMillis() - time1;
        ToonLog.log_i("addOrUpdateFeedList used", time2 + "");
    }

    /**
     * Generic existence check for any table and column, opened through the FeedDao database.
     * Returns true when at least one row matches and false when none match or the query fails.
     */
    boolean isFeedExist(String tableName, String feedId, String columnName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase(FeedDao.class);
            String where = " where " + columnName + "=?";
            StringBuilder sb = DBUtils.buildSelectSql(tableName, where, columnName);
            cursor = database.rawQuery(sb.toString(), new String[]{feedId});
            if (cursor == null) {
                return false;
            } else {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "isFeedExist is failed " + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取写入数据库的statement
     */
    private SQLiteStatement bindFeedValues(SQLiteStatement stmt, TNPFeed feed) {
        // Clearing bindings makes every parameter not bound below NULL, so a null field writes
        // NULL on insert; this differs from buildValues, where a null field leaves the stored
        // value unchanged.
        if (feed != null && stmt != null) {
            stmt.clearBindings();
            if (feed.getFeedId() != null) {
                stmt.bindString(1, feed.getFeedId());
            }
            if (feed.getTitle() != null) {
                stmt.bindString(2, feed.getTitle());
            }
            // Title pinyin is never null: an empty value becomes "#", otherwise it is lowercased,
            // e.g. "AbC" is stored as "abc". buildValues applies the same rule so that inserts and
            // updates store the same form.
            stmt.bindString(3, TextUtils.isEmpty(feed.getTitlePinYin()) ? "#" : feed.getTitlePinYin().toLowerCase());
            if (feed.getSubtitle() != null) {
                stmt.bindString(4, feed.getSubtitle());
            }
            if (feed.getAvatarId() != null) {
                stmt.bindString(5, feed.getAvatarId());
            }
            // A missing version is stored as "0" on insert, while an update with a null version
            // keeps the stored one.
            stmt.bindString(6, feed.getVersion() == null ? "0" : feed.getVersion());
            if (feed.getSex() != null) {
                stmt.bindString(7, feed.getSex());
            }
            if (feed.getConsumeLevel() != null) {
                stmt.bindString(8, feed.getConsumeLevel());
            }
            if (feed.getServiceLevel() != null) {
                stmt.bindString(9, feed.getServiceLevel());
            }
            if (feed.getSocialLevel() != null) {
                stmt.bindString(10, feed.getSocialLevel());
            }
            if (feed.getUserId() != null) {
                stmt.bindString(11, feed.getUserId());
            }
            if (feed.getBirthday() != null) {
                stmt.bindString(12, feed.getBirthday());
            }
            if (feed.getKeyword() != null) {
                stmt.bindString(13, feed.getKeyword());
            }
            if (feed.getExchangeMode() != null) {
                // Exchange mode is bound as a number, and cursor2Feed reads it back with getInt.
                stmt.bindLong(14, feed.getExchangeMode());
            }
            if (feed.getTag() != null) {
                stmt.bindString(15, feed.getTag());
            }
            if (feed.getReserved() != null) {
                stmt.bindString(16, feed.getReserved());
            }
            if (feed.getComId() != null) {
                stmt.bindString(17, feed.getComId());
            }
        } else {
            // A null feed or statement yields null, which the caller then invokes executeInsert on
            // inside its try block.
            stmt = null;
        }

        return stmt;
    }

    /**
     * build the values used to update a feed record
     */
    private ContentValues buildValues(TNPFeed feed) {
        // Holds only the columns to change. FeedId is left out because it is the key in the
        // update's where clause, and null fields are left out so their stored values survive the
        // update.
        ContentValues values = null;
        if (feed != null) {
            values = new ContentValues();
            if (feed.getTitle() != null) {
                values.put(FeedDao.Properties.Title.columnName, feed.getTitle());
            }
            if (feed.getSubtitle() != null) {
                values.put(FeedDao.Properties.Subtitle.columnName, feed.getSubtitle());
            }
            values.put(FeedDao.Properties.TitlePinYin.columnName, TextUtils.isEmpty(feed.getTitlePinYin()) ? "#" : feed.getTitlePinYin().toLowerCase());

            if (feed.getAvatarId() != null) {
                values.put(FeedDao.Properties.AvatarId.columnName, feed.getAvatarId());
            }
            if (feed.getVersion() != null) {
                values.put(FeedDao.Properties.Version.columnName, feed.getVersion());
            }
            if (feed.getSex() != null) {
                values.put(FeedDao.Properties.Sex.columnName, feed.getSex());
            }
            if (feed.getConsumeLevel() != null) {
                values.put(FeedDao.Properties.ConsumeLevel.columnName, feed.getConsumeLevel());
            }
            if (feed.getServiceLevel() != null) {
                values.put(FeedDao.Properties.ServiceLevel.columnName, feed.getServiceLevel());
            }
            if (feed.getSocialLevel() != null) {
                values.put(FeedDao.Properties.SocialLevel.columnName, feed.getSocialLevel());
            }
            if (feed.getUserId() != null) {
                values.put(FeedDao.Properties.UserId.columnName, feed.getUserId());
            }
            if (feed.getBirthday() != null) {
                values.put(FeedDao.Properties.Birthday.columnName, feed.getBirthday());
            }
            if (feed.getKeyword() != null) {
                values.put(FeedDao.Properties.Keyword.columnName, feed.getKeyword());
            }
            if (feed.getExchangeMode() != null) {
                values.put(FeedDao.Properties.ExchangeMode.columnName, feed.getExchangeMode());
            }
            if (feed.getTag() != null) {
                values.put(FeedDao.Properties.Tag.columnName, feed.getTag());
            }
            if (feed.getReserved() != null) {
                values.put(FeedDao.Properties.Reserved.columnName, feed.getReserved());
            }
            if(feed.getCount() != null)
            {
                // Count is written only on update; the insert column list and cursor2Feed do not
                // include it.
                values.put(FeedDao.Properties.Count.columnName,feed.getCount());
            }
            if (feed.getComId() != null) {
                values.put(FeedDao.Properties.ComId.columnName, feed.getComId());
            }
        }
        return values;
    }

    /**
     * build feed entity from cursor of database
     */
    private TNPFeed cursor2Feed(Cursor cursor) {
        // Reads purely by position, so the cursor must select the 17 columns in the order used by
        // getFeedById and getFeedByIds; a cursor with a different layout fills the wrong fields.
        TNPFeed feed = null;
        if (cursor != null) {
            feed = new TNPFeed();
            feed.setFeedId(cursor.getString(0));
            feed.setTitle(cursor.getString(1));
            feed.setTitlePinYin(cursor.getString(2));

            feed.setSubtitle(cursor.getString(3));
            feed.setAvatarId(cursor.getString(4));
            feed.setVersion(cursor.getString(5));
            feed.setSex(cursor.getString(6));

            feed.setConsumeLevel(cursor.getString(7));
            feed.setServiceLevel(cursor.getString(8));
            feed.setSocialLevel(cursor.getString(9));
            feed.setUserId(cursor.getString(10));

            feed.setBirthday(cursor.getString(11));
            feed.setKeyword(cursor.getString(12));
            feed.setExchangeMode(cursor.getInt(13));
            feed.setTag(cursor.getString(14));

            feed.setReserved(cursor.getString(15));
            feed.setComId(cursor.getString(16));
        }

        return feed;
    }
}
