/*
 * Keeps the local friend_contact table in step with friend contact feeds, and answers queries that
 * join it with the feed and toon_card tables. A single shared instance, reached through
 * getInstance, gets every database handle from getDatabase(FriendContactDao.class). Batch writers
 * lock AbstractDao.class and wrap their work in one transaction, while single-row writers compile,
 * bind and close a statement of their own. Read methods build SQL text by hand, take their column
 * lists from getContactSelSql or getBasicContactSelSql, and map rows back by position with
 * CursorToFeed or Cursor2NoticeSearch, so each select list and its reader must keep the same
 * column order. Rows are keyed by the pair FeedId and MyFeedId. The bubble methods carry that same
 * pair as toFeedId and fromFeedId, together with read counts and a show status.
 */
package com.syvero.toon.business.contact.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FriendContactDao;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dao.plugin.TNPPluginBubble;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.utils.NoticeToolUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Contact friend DB manager
 */
public class ContactFriendDBManager extends BaseDao {

    /**
     * The single shared instance that getInstance creates on first use; the class keeps no other
     * state of its own.
     */
    private static ContactFriendDBManager instance;

    /**
     * Creates the instance under a lock on the class, with a second null check inside, so
     * concurrent first callers build only one object. connectionToonDB runs on every call, not
     * just the first, before the instance is handed back. Access is package-private, so callers in
     * this package go through here.
     */
    static ContactFriendDBManager getInstance() {
        if (null == instance) {
            synchronized (ContactFriendDBManager.class) {
                if (null == instance) {
                    instance = new ContactFriendDBManager();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    /**
     * Empty override; this class needs no setup beyond what getInstance does.
     */
    @Override
    public void initAccess() {

    }

    /********************************************
     * insert/update
     ********************************************/

    public synchronized void addOrUpdateContactFeeds(List<ContactFeed> feedList) {
        // The method is synchronized on this instance and also locks AbstractDao.class, so it
        // waits for any other code holding that class lock, including the other batch writers
        // below. Every insert, update and delete for the list runs inside one transaction on the
        // FriendContactDao database.
        synchronized (AbstractDao.class) {
            SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
            sqLiteDatabase.beginTransaction();
            SQLiteStatement insertStatement = null;
            SQLiteStatement updateStatement = null;
            try {
                // The insert takes five values in this order: VipStatus, BlackStatus, RemarkName,
                // FeedId, MyFeedId. bindValues relies on these positions.
                String insertSql = DBUtils.buildInsertSql("friend_contact", FriendContactDao.Properties.VipStatus.columnName,
                        FriendContactDao.Properties.BlackStatus.columnName, FriendContactDao.Properties.RemarkName.columnName,
                        FriendContactDao.Properties.FeedId.columnName, FriendContactDao.Properties.MyFeedId.columnName).toString();
                // The update sets VipStatus, BlackStatus and RemarkName and keys on FeedId and
                // MyFeedId. bindValues fills positions 1-3 with the set values and 4-5 with the
                // key, the same value-first order that setVip binds in.
                String updateSql = DBUtils.buildUpdateSql("friend_contact",
                        new String[]{FriendContactDao.Properties.FeedId.columnName, FriendContactDao.Properties.MyFeedId.columnName}, FriendContactDao.Properties.VipStatus.columnName,
                        FriendContactDao.Properties.BlackStatus.columnName, FriendContactDao.Properties.RemarkName.columnName).toString();

                // Both statements are compiled once and reused for every feed; bindValues clears
                // the earlier bindings before each row.
                insertStatement = sqLiteDatabase.compileStatement(insertSql);
                updateStatement = sqLiteDatabase.compileStatement(updateSql);
                ContactFeed feed;
                for (int i = 0, size = feedList.size(); i < size; i++) {
                    feed = feedList.get(i);
                    // A pair that already exists is refreshed or removed. A pair that does not
                    // exist is inserted only when both status checks pass. Example: an existing
                    // pair with status "1" and card status "0" is deleted, while a new pair with
                    // the same values is skipped.
                    if (isFriendExist(feed.getFeedId(), feed.getMyFeedId())) {
                        //判断名片是可用的是否是好友
                        if (TextUtils.equals(feed.getStatus(), "1")
                                && TextUtils.equals(feed.getCardStatus(), "1")) {
                            // Writes the incoming vip, black and remark values over the stored
                            // ones. AccessTimes and the bubble counts are untouched because the
                            // statement does not name them.
                            bindValues(updateStatement, feed)
                                    .executeUpdateDelete();
                        } else {
                            // deleteContacts compiles its own statement on the same database, so
                            // the delete joins this transaction. Its own catch only logs, so a
                            // failed delete does not stop the loop.
                            deleteContacts(feed.getMyFeedId(), feed.getFeedId());
                        }
                    } else {
                        if (TextUtils.equals(feed.getStatus(), "1") && TextUtils.equals(feed.getCardStatus(), "1")) {//判断用户是否是好友
                            // A new row gets only these five columns; this insert does not set the
                            // other columns.
                            bindValues(insertStatement, feed)
                                    .executeInsert();
                        }
                    }
                }
                // Reached only when every feed was handled. Any exception skips this line, so
                // endTransaction rolls back the whole batch and the caller gets no signal beyond
                // the log entry.
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdateContactFeeds is filed:" + e);
            } finally {
                // Statements are closed before endTransaction. The null checks cover a failure
                // while building or compiling the SQL.
                if (insertStatement != null) {
                    insertStatement.close();
                }
                if (updateStatement != null) {
                    updateStatement.close();
                }
                sqLiteDatabase.endTransaction();
            }
        }
    }

    public boolean isFriendExist(String fId, String myFeedId) {
        // Both ids are bound as arguments. Only the Id column is selected because only the
        // presence of a row matters.
        String sqlWhere = " where " + FriendContactDao.Properties.FeedId.columnName + "=? AND "+ FriendContactDao.Properties.MyFeedId.columnName + "=?";
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(DBUtils.buildSelectSql("friend_contact", sqlWhere,
                FriendContactDao.Properties.Id.columnName).toString(), new String[]{fId, myFeedId});
        try {
            // Returns true as soon as one row exists, so duplicate rows make no difference. A
            // cursor error is logged and reported as false.
            if (cs != null && cs.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsFeedExist is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }

    public boolean isFriend(String feedId, String myFeedId) {
        // Counts friend_contact rows whose MyFeedId belongs to a toon_card row with UseStatus 1,
        // optionally narrowed to the given ids. The result is true when the count is at least 1.
        boolean flag = false;
        String contacts = "friend_contact";
        String cards = "toon_card";
        StringBuilder sb = new StringBuilder("SELECT").append(" count(*) ");
        sb.append("from ").append(contacts).append(",").append(cards).append(" where ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" and ");
        List<String> selectionArgs = new ArrayList<>();
        //判断myFeedId是否有效
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs.add(myFeedId);
        }
        //判断friendId是否有效
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs.add(feedId);
        }
        // This last clause closes the chain that every earlier " and " left open, so the WHERE
        // text is well formed whichever optional clauses were added.
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1");
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sb.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]));
        try {
            if (cs != null && cs.moveToFirst()) {
                // count(*) always yields exactly one row, so this reads column 0 of that row.
                if (cs.getLong(0) >= 1) {
                    flag = true;
                }
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return flag;
    }

    public void deleteContacts(String myFeedId, String feedId) {
        // The delete keys list FeedId before MyFeedId. That is why the binds below take feedId
        // first, although the method's parameters put myFeedId first.
        String sql = DBUtils.buildDeleteSql("friend_contact", FriendContactDao.Properties.FeedId.columnName,
                FriendContactDao.Properties.MyFeedId.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sql);
            if (statement != null) {
                statement.bindString(1, feedId);
                statement.bindString(2, myFeedId);
                // The affected row count is only logged. Zero means no matching pair, and the
                // method reports nothing back.
                int index = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + index);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteContacts is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public void deleteContacts(String myFeedId) {
        // Removes every contact row owned by myFeedId, whatever the friend id.
        String sql = DBUtils.buildDeleteSql("friend_contact", FriendContactDao.Properties.MyFeedId.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sql);
            if (statement != null) {
                statement.bindString(1, myFeedId);
                int index = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + index);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteContacts is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 批量删除ContactFeed数据(根据myFeedId)
     */
    public void deleteContactByMyFeedIdList(List<String> myFeedIdList) {
        // Locks AbstractDao.class like the other batch writers and runs all deletes in one
        // transaction. Either every listed owner's rows go, or, if any delete throws, none do.
        synchronized (AbstractDao.class) {
            String table = "friend_contact";
            SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
            sqLiteDatabase.beginTransaction();
            try {
                String whereClause = FriendContactDao.Properties.MyFeedId.columnName + "=?";
                String[] whereArgs;
                for (int i = 0, size = myFeedIdList.size(); i < size; i++) {
                    whereArgs = new String[]{myFeedIdList.get(i)};
                    // When the database object is also an android.database.sqlite.SQLiteDatabase,
                    // the call goes through NBSSQLiteInstrumentation.delete with the same table,
                    // clause and arguments; otherwise the sqlcipher delete is called directly. The
                    // casts through Object let the code test and cast between these unrelated
                    // types.
                    if (!((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                        sqLiteDatabase.delete(table, whereClause, whereArgs);
                    } else {
                        NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase,
                                table, whereClause, whereArgs);
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteContactByMyFeedIdList is failed :" + e);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    public void setVip(String myFeedId, String friendFeedId) {
        // The statement has one set column, VipStatus, followed by the key columns FeedId and
        // MyFeedId, so the binds are the value, then friendFeedId, then myFeedId.
        String sql = DBUtils.buildUpdateSql("friend_contact",
                new String[]{FriendContactDao.Properties.FeedId.columnName, FriendContactDao.Properties.MyFeedId.columnName}, FriendContactDao.Properties.VipStatus.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sql);
            if (statement != null) {
                // Writes the string "1". getVipList and getVip compare VipStatus with the quoted
                // '1', so the value must stay a string.
                statement.bindString(1, "1");
                statement.bindString(2, friendFeedId);
                statement.bindString(3, myFeedId);
                int index = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + index);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "setVip is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public void cancelVip(String myFeedId, String friendFeedId) {
        // Same statement shape as setVip; only the bound value differs.
        String sql = DBUtils.buildUpdateSql("friend_contact",
                new String[]{FriendContactDao.Properties.FeedId.columnName, FriendContactDao.Properties.MyFeedId.columnName},
                FriendContactDao.Properties.VipStatus.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sql);
            if (statement != null) {
                // "0" clears the flag, so getVipList and getVip no longer return this pair.
                statement.bindString(1, "0");
                statement.bindString(2, friendFeedId);
                statement.bindString(3, myFeedId);
                int index = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + index);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "cancelVip is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public void updateRemark(String myFeedId, String friendFeedId, String feedName) {
        String sql = DBUtils.buildUpdateSql("friend_contact",
                new String[]{FriendContactDao.Properties.FeedId.columnName, FriendContactDao.Properties.MyFeedId.columnName},
                FriendContactDao.Properties.RemarkName.columnName).toString();
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sql);
            if (statement != null) {
                // The remark passes through FeedUtils.sqLiteEscape before binding, so the stored
                // RemarkName is the escaped form. bindValues in addOrUpdateContactFeeds stores
                // RemarkName without this step.
                statement.bindString(1, FeedUtils.sqLiteEscape(feedName));
                statement.bindString(2, friendFeedId);
                statement.bindString(3, myFeedId);
                int index = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + index);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "modifiedRemark is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 累加好友使用次数
     */
    public void updateAccessTimes(String myFeedId, String friendFeedId, int times) {
        // Builds an in-place increment, so the database adds to the current value rather than
        // overwriting it. times is appended into the SQL text. Example: AccessTimes 4 with times 2
        // becomes 6, and times -1 would make it 3.
        StringBuilder sb = new StringBuilder("update ").append("friend_contact").append(" set ");
        //字段值等于原来的加上times
        sb.append(FriendContactDao.Properties.AccessTimes.columnName).append("=").append(FriendContactDao.Properties.AccessTimes.columnName).append("+").append(times);
        sb.append(" where ").append(FriendContactDao.Properties.FeedId.columnName).append("=?").append(" AND ").append(FriendContactDao.Properties.MyFeedId.columnName).append("=?");
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(FriendContactDao.class);
            statement = database.compileStatement(sb.toString());
            if (statement != null) {
                // Unlike the other writers, this one does not log the row count. A pair with no
                // row is left as it is.
                statement.bindString(1, friendFeedId);
                statement.bindString(2, myFeedId);
                statement.executeUpdateDelete();
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "addAccessTimes is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }


    /********************************************
     * query
     ********************************************/

    public List<ContactFeed> getContactsByKeyWords(String str) {
        // The keyword passes through FeedUtils.sqLiteEscape and is then spliced into a LIKE
        // '%...%' literal rather than bound, so matching runs on the escaped text. Results cover
        // every MyFeedId whose card is in use, not just one owner.
        str = FeedUtils.sqLiteEscape(str);
        String sql;
        String contact = "friend_contact";
        String feed = "feed";
        String card = "toon_card";
        // getContactSelSql supplies the column list and the feed and friend_contact tables. The
        // FeedId join added here is what pairs each contact with its own feed row.
        StringBuilder sb = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ").append(feed).append(".").append(FeedDao.Properties.Title.columnName);
        sb.append(" like '%").append(str).append("%'");
        sb.append(" and ");
        // The subquery keeps only contacts whose owner is a toon_card row with UseStatus 1.
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(card).append(" where ");
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        sql = sb.toString();
        Cursor cs = null;
        try {
            cs = getDatabase(FriendContactDao.class).rawQuery(sql, null);
            // null means there was no cursor or the read failed. An empty list means the query ran
            // and matched nothing.
            if (cs == null) {
                return null;
            }
            List<ContactFeed> list = new ArrayList<ContactFeed>();
            while (cs.moveToNext()) {
                list.add(CursorToFeed(cs));
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getContactsByKeyWords is filed:" + e);
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return null;
    }

    public List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String str) {
        // Uses the same escaping and splicing as getContactsByKeyWords. The escaped keyword is
        // also what Cursor2NoticeSearch receives for highlighting.
        str = FeedUtils.sqLiteEscape(str);
        String contact = "friend_contact";
        String feed = "feed";
        String tooncard  = "toon_card";
        StringBuilder sb = getBasicContactSelSql().append(" where ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.FeedId.columnName);
        sb.append("=").append(contact).append(".").append(FriendContactDao.Properties.FeedId.columnName);
        String[] selectionArgs = null;
        // An empty or "-1" owner widens the search to every owner. selectionArgs then stays null,
        // which matches the absence of any placeholder.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")) {
            sb.append(" and ").append(contact).append(".").append(FriendContactDao.Properties.MyFeedId.columnName).append("=?");
            selectionArgs = new String[]{myFeedId};
        }

        sb.append(" and ");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, tooncard, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(tooncard).append(" where ");
        DBUtils.buildColumn(sb, tooncard, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");

        // A row matches on any of three tests: the title contains the keyword, the pinyin starts
        // with it, or the pinyin contains a space followed by it. Example: keyword "zh" matches
        // pinyin "zhang san" by the second test and "li zhang" by the third, but matches "azh" by
        // neither pinyin test.
        sb.append(" and ").append("(");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Title.columnName);
        sb.append(" like '%").append(str).append("%'");

        sb.append(" or ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName);
        sb.append(" like '").append(str).append("%' or ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName);
        sb.append(" like").append(" '%").append(" ").append(str).append("%')");
        // Sorted by feed pinyin, the same ordering the contact list queries use.
        sb.append(" order by ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName);
        String sql = sb.toString();
        // rawQuery sits outside the try, so a query failure propagates to the caller. Only
        // failures while reading rows are caught, logged and turned into null.
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);
        if (cs != null) {
            try {
                List<NoticeCommonSearchBean> list = new ArrayList<>();
                while (cs.moveToNext()) {
                    list.add(Cursor2NoticeSearch(cs, str));
                }
                return list;
            } catch (Exception e) {
                ToonLog.log_e("database", "getContactsByKeyWords is filed:" + e);
            } finally {
                if (null != cs) {
                    cs.close();
                }
            }
        } else if (null != cs) {
            cs.close();
        }
        return null;
    }


    public List<String> findCardFriendFeedIds(int limit) {
        // Counts contact rows per MyFeedId in a subquery aliased TEMP, then keeps the owners whose
        // count is at least limit. Example: with limit 3, owner A with 5 rows is returned and
        // owner B with 2 is not.
        String TEMP = "TEMP";
        String TEMP_Column = "TEMP_Column";
        StringBuilder sb = new StringBuilder("select ");
        DBUtils.buildColumn(sb, TEMP, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" from ").append("( select ").append(FriendContactDao.Properties.MyFeedId.columnName).append(",").append("count(*)").append(" as ").append(TEMP_Column)
                .append(" from ").append("friend_contact")
                .append(" GROUP BY ").append(FriendContactDao.Properties.MyFeedId.columnName).append(" ) as ").append(TEMP);
        // limit is appended into the SQL text. Every group holds at least one row, so a limit of 1
        // or less returns every owner that has any contact.
        sb.append(" where ").append(TEMP_Column).append(">=").append(limit);
        String sql = sb.toString();

        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, null);
        if (null != cs) {
            try {
                List<String> list = new ArrayList<>();
                while (cs.moveToNext()) {
                    // Null or empty owner ids are left out of the result.
                    if (!TextUtils.isEmpty(cs.getString(0))) {
                        list.add(cs.getString(0));//"myFeedId"
                    }
                }
                return list;
            } catch (Exception e) {
                ToonLog.log_e("database", "findCardFriendFeedIds is filed:" + e);
            } finally {
                if (null != cs) {
                    cs.close();
                }
            }
        } else if (null != cs) {
            cs.close();
        }
        return null;
    }

    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        // Returns the one contact for the pair, joined with the friend's feed row, or null when
        // either row is missing. No card status filter applies here.
        ContactFeed feed = null;
        StringBuilder sb = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb, "friend_contact", FriendContactDao.Properties.MyFeedId.columnName);
        sb.append("=?");
        sb.append(" AND ");
        DBUtils.buildColumn(sb, "friend_contact", FriendContactDao.Properties.FeedId.columnName);
        sb.append("=?");
        sb.append(" AND ");
        DBUtils.buildColumn(sb, "feed", FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, "friend_contact", FriendContactDao.Properties.FeedId.columnName);
        String sql = sb.toString();
        // The arguments follow the placeholders: MyFeedId first, then FeedId.
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, new String[]{myFeedId, friendFeedId});
        try {
            if (cs != null && cs.moveToFirst()) {
                feed = CursorToFeed(cs);
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
        return feed;
    }

    public boolean hasFriend(String myFeedId) {
        // True when the owner has at least one contact with a matching feed row. Card usage is not
        // checked, and the full column list is selected although only row presence is used.
        StringBuilder sb = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb, "friend_contact", FriendContactDao.Properties.MyFeedId.columnName);
        sb.append("=?");
        sb.append(" AND ");
        DBUtils.buildColumn(sb, "feed", FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, "friend_contact", FriendContactDao.Properties.FeedId.columnName);
        String sql = sb.toString();
        boolean isExist = false;
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, new String[]{myFeedId});
        try {
            if (cs != null && cs.moveToFirst()) {
                isExist = true;
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return isExist;
    }

    /**
     * 按使用次数倒序获取常用联系人列表
     */
    public List<ContactFeed> findGeneralList(String feedId, int amount) {
        // Returns up to amount contacts with a non-zero AccessTimes, most used first;
        // updateAccessTimes maintains those counts.
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb1 = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb1, feed, FeedDao.Properties.FeedId.columnName);
        sb1.append("=");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.FeedId.columnName);
        String[] selectionArgs = null;
        // An empty or "-1" id leaves out the owner filter, so contacts of every owner are mixed
        // into one ranking.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            sb1.append(" and ");
            DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.MyFeedId.columnName);
            sb1.append("=?");
            selectionArgs = new String[]{feedId};
        }
        sb1.append(" AND ");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.AccessTimes.columnName);
        sb1.append("!=").append(0);
        sb1.append(" order by ");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.AccessTimes.columnName);
        // amount is appended as text. SQLite treats a negative LIMIT as no limit, and 0 yields an
        // empty list. Example: counts 9, 3, 0 and 5 with amount 2 give the contacts with 9 and 5.
        sb1.append(" DESC").append(" limit ").append(amount);
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb1.toString(), selectionArgs);
        // Returns null only when rawQuery gives no cursor. There is no catch, so read errors reach
        // the caller after the cursor is closed.
        if (cursor != null) {
            try {
                List<ContactFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }
        return null;
    }


    public List<ContactFeed> getVipList() {
        // Lists the VIP contacts of every owner; no owner or card status filter applies.
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb1 = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb1, feed, FeedDao.Properties.FeedId.columnName);
        sb1.append("=");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.FeedId.columnName);
        sb1.append(" and ");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.VipStatus.columnName);
        // Compares with the string '1' that setVip writes.
        sb1.append("='1'");
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb1.toString(), null);
        if (cursor != null) {
            try {
                List<ContactFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }
        return null;
    }


    public ContactFeed getVip(String myFeedId, String friendId) {
        // Returns the pair's contact only when VipStatus is '1', otherwise null. If more than one
        // row matches, the first is taken.
        ContactFeed vipList = null;
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb1 = getContactSelSql().append(" where ");
        DBUtils.buildColumn(sb1, feed, FeedDao.Properties.FeedId.columnName);
        sb1.append("=");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.FeedId.columnName);
        sb1.append(" and ");
        //vip_status=1
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.VipStatus.columnName);
        sb1.append("=").append("'1'");
        //MyFeedId=  me
        //FriendId   指定FreindId
        sb1.append(" and ");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.MyFeedId.columnName);
        sb1.append("=?");
        sb1.append(" and ");
        DBUtils.buildColumn(sb1, contact, FriendContactDao.Properties.FeedId.columnName);
        sb1.append("=?");

        // The arguments follow the last two placeholders: myFeedId, then friendId.
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb1.toString(), new String[]{myFeedId, friendId});
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    vipList = CursorToFeed(cursor);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }
        return vipList;
    }

    /**
     * Returns the contacts of one owner, or of all owners when feedId is empty or "-1", whose
     * owning card is in use, sorted by feed pinyin.
     */
    public List<ContactFeed> getContactsByMyFeedId(String feedId) {
        String contact = "friend_contact";
        String feed = "feed";
        String card = "toon_card";
        StringBuilder sb = getContactSelSql().append(" where ");
        String[] selectionArgs = null;
        // The owner clause goes first and carries its own " and ", so the join clause that follows
        // is valid whether or not the owner clause was added.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{feedId};
        }
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(card).append(" where ");
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        sb.append(" order by ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName);

        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb.toString(), selectionArgs);

        if (cursor != null) {
            try {
                List<ContactFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * 监测微名片好友数量
     */
    public long getFriendCountByFeedId(String myFeedId) {
        // Counts the same rows that getFriendByFeedId lists, without its ordering. If the cursor
        // has no row, the count stays 0.
        long count = 0;
        String c_ = "c_";
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = new StringBuilder("SELECT").append(" count(*) ");
        sb.append("from ").append(contacts).append(",").append(feeds).append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        // Owners are narrowed by the LIKE pattern built from c_, in addition to the optional exact
        // owner id.
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(c_).append("%'").append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        // Feeds whose Tag contains the fixed tag string are left out here; getServiceCountByFeedId
        // counts exactly those rows.
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" not like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        String sql = sb.toString();
        // selectionArgs stays null when no owner clause was added, which matches the zero
        // placeholders in that case.
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);

        try {
            if (cs != null && cs.moveToFirst()) {
                count = cs.getLong(0);
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }

        return count;
    }

    /**
     * 微名片好友列表
     */
    public List<TNPFeed> getFriendByFeedId(String myFeedId) {
        // Must keep the same filters as getFriendCountByFeedId so the list size agrees with the
        // count. The rows are ContactFeed objects held in a List<TNPFeed>, which compiles because
        // ContactFeed is a TNPFeed.
        String c_ = "c_";
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = getContactSelSql().append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(c_).append("%'").append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" not like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        sb.append(" order by ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.TitlePinYin.columnName);

        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb.toString(), selectionArgs);

        if (cursor != null) {
            try {
                List<TNPFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }

        return null;
    }


    /**
     * 监测微名片客户数量
     */
    public long getCustomerCountByFeedId(String myFeedId) {
        // Works like getFriendCountByFeedId, but owners must match either the s_ pattern or the o_
        // pattern. getCustomerByFeedId lists the same rows.
        long count = 0;
        String s_ = "s_";
        String o_ = "o_";
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = new StringBuilder("SELECT").append(" count(*) ");
        sb.append("from ").append(contacts).append(",").append(feeds).append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        // The OR is wrapped in parentheses because AND binds tighter than OR in SQL. With the
        // parentheses, the owner clause and every later condition apply to both patterns rather
        // than to one side only.
        sb.append(" (");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(s_).append("%'").append(" or ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(o_).append("%') and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" not like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        String sql = sb.toString();
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);

        try {
            if (cs != null && cs.moveToFirst()) {
                count = cs.getLong(0);
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }

        return count;
    }

    /**
     * 微名片客户列表
     */
    public List<TNPFeed> getCustomerByFeedId(String myFeedId) {
        // Uses the same filters as getCustomerCountByFeedId, sorted by feed pinyin.
        String s_ = "s_";
        String o_ = "o_";
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = getContactSelSql().append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        sb.append(" (");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(s_).append("%'").append(" or ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" like '%").append(o_).append("%') and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" not like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        sb.append(" order by ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.TitlePinYin.columnName);
        String sql = sb.toString();
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);

        if (cursor != null) {
            try {
                List<TNPFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * 监测微名片服务数量
     */
    public long getServiceCountByFeedId(String myFeedId) {
        // Counts contacts whose feed Tag contains the fixed tag string, which are the rows the
        // friend and customer counts exclude. No owner prefix pattern applies here.
        long count = 0;
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = new StringBuilder("SELECT").append(" count(*) ");
        sb.append("from ").append(contacts).append(",").append(feeds).append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        String sql = sb.toString();
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);

        try {
            if (cs != null && cs.moveToFirst()) {
                count = cs.getLong(0);
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }

        return count;
    }

    /**
     * 微名片服务列表
     */
    public List<TNPFeed> getServiceByFeedId(String myFeedId) {
        // Lists the rows that getServiceCountByFeedId counts, sorted by feed pinyin.
        String contacts = "friend_contact";
        String feeds = "feed";
        String cards = "toon_card";
        StringBuilder sb = getContactSelSql().append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{myFeedId};
        }
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" and ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.Tag.columnName);
        sb.append(" like '%").append("\u670d\u52a1").append("%'");
        sb.append(" and ");
        DBUtils.buildColumn(sb, contacts, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" in (select ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append(cards).append(" where ");
        DBUtils.buildColumn(sb, cards, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1").append(")");
        sb.append(" order by ");
        DBUtils.buildColumn(sb, feeds, FeedDao.Properties.TitlePinYin.columnName);
        String sql = sb.toString();
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sql, selectionArgs);

        if (cursor != null) {
            try {
                List<TNPFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * Returns every owner's contact row for friend fId, each joined to the friend's feed. With an
     * empty or "-1" id, it returns every contact that has a feed row. No card status filter
     * applies.
     */
    public List<ContactFeed> getContactsByFriendFeedId(String fId) {
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb = getContactSelSql().append(" where ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(fId) && !TextUtils.equals("-1", fId)) {
            DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{fId};
        }
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.FeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
        Cursor cursor = getDatabase(FriendContactDao.class).rawQuery(sb.toString(), selectionArgs);
        if (cursor != null) {
            try {
                List<ContactFeed> bookMarks = new ArrayList<>();
                while (cursor.moveToNext()) {
                    bookMarks.add(CursorToFeed(cursor));
                }
                return bookMarks;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * Returns the owners that hold fId as a contact through a card in use. With an empty or "-1"
     * id, the friend filter is dropped and every such owner column is returned.
     */
    public List<String> getMyFeedIds(String fId) {
        String contact = "friend_contact";
        String card = "toon_card";
        StringBuilder sb = new StringBuilder("SELECT ").append(FriendContactDao.Properties.MyFeedId.columnName);
        sb.append(" from ").append(contact).append(",").append(card).append(" where ");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.FeedId.columnName);
        sb.append(" and ");
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(fId) && !TextUtils.equals("-1", fId)) {
            DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
            sb.append("=?").append(" and ");
            selectionArgs = new String[]{fId};
        }
        DBUtils.buildColumn(sb, card, ToonCardDao.Properties.UseStatus.columnName);
        sb.append("=1");
        // Returns null only when rawQuery gives no cursor; otherwise it returns a list, which may
        // be empty.
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sb.toString(), selectionArgs);
        try {
            List<String> myFeedIds = new ArrayList<>();
            if (null != cs) {
                while (cs.moveToNext()) {
                    myFeedIds.add(cs.getString(0));
                }
            } else {
                return null;
            }
            return myFeedIds;
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
    }

    /**
     * The column order here fixes the cursor positions 0 through 13 that CursorToFeed reads, so
     * adding, removing or reordering a column means changing both. FROM lists feed and
     * friend_contact without a join, so every caller must add the FeedId equality or get each
     * contact paired with every feed.
     */
    private StringBuilder getContactSelSql() {
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.SocialLevel.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Birthday.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.BlackStatus.columnName).append(",");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.RemarkName.columnName);
        sb.append(" from ").append(feed).append(",").append(contact);
        return sb;
    }

    /**
     * Reads by position, so it works only with cursors from queries built on getContactSelSql.
     * VipStatus and AccessTimes are not in that select list, so they are not filled in on the
     * result.
     */
    private ContactFeed CursorToFeed(Cursor cs) {
        ContactFeed feed = null;
        if (cs != null) {
            feed = new ContactFeed();
            feed.setFeedId(cs.getString(0));
            feed.setTitle(cs.getString(1));
            feed.setTitlePinYin(cs.getString(2));
            feed.setSubtitle(cs.getString(3));
            feed.setAvatarId(cs.getString(4));
            feed.setSex(cs.getString(5));
            feed.setServiceLevel(cs.getString(6));
            feed.setSocialLevel(cs.getString(7));
            feed.setBirthday(cs.getString(8));
            feed.setTag(cs.getString(9));
            feed.setUserId(cs.getString(10));
            feed.setBlackStatus(cs.getString(11));
            feed.setMyFeedId(cs.getString(12));
            feed.setRemarkName(cs.getString(13));
        }
        return feed;
    }

    /**
     * Selects six columns for search results: avatar, title, subtitle, pinyin, owner id and friend
     * id, at positions 0-5 for Cursor2NoticeSearch.
     */
    private StringBuilder getBasicContactSelSql() {
        String contact = "friend_contact";
        String feed = "feed";
        StringBuilder sb = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sb, feed, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sb, contact, FriendContactDao.Properties.FeedId.columnName);
        sb.append(" from ").append(feed).append(",").append(contact);
        return sb;
    }

    /**
     * Maps a getBasicContactSelSql row to a search bean. The friend FeedId becomes the chat id and
     * the owner MyFeedId is stored as its own field. The chat type is fixed at 52, the session id
     * is null and the current number is -1.
     */
    private NoticeCommonSearchBean Cursor2NoticeSearch(Cursor cs, String keyword) {
        NoticeCommonSearchBean noticeSearchBean = null;
        if (cs != null) {
            noticeSearchBean = new NoticeCommonSearchBean();
            noticeSearchBean.setAvatarId(cs.getString(0));
            noticeSearchBean.setTitle(cs.getString(1));
            noticeSearchBean.setTitlePinYin(cs.getString(3));
            noticeSearchBean.setMyFeedId(cs.getString(4));
            noticeSearchBean.setChatId(cs.getString(5));//feedId
            noticeSearchBean.setChatType(52);
            noticeSearchBean.setSessionId(null);
            noticeSearchBean.setCurNum(-1);
            // The highlight keyword comes from NoticeToolUtil.getKeywordByPinyin, using the title
            // and the escaped search text.
            noticeSearchBean.setKeyword(NoticeToolUtil.getKeywordByPinyin(cs.getString(1), keyword));
        }
        return noticeSearchBean;
    }

    /***************************
     * 冒泡
     ***************************/

    public List<TNPPluginBubble> getContactsToFeed() {
        // An empty where string selects every contact row.
        String sql = DBUtils.buildSelectSql("friend_contact", "",
                FriendContactDao.Properties.FeedId.columnName,
                FriendContactDao.Properties.MyFeedId.columnName)
                .toString();
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(sql, null);
        try {
            List<TNPPluginBubble> bubbles = new ArrayList<>();
            // Returns null rather than an empty list when there are no rows, so callers must check
            // for null.
            if (null != cs && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    TNPPluginBubble pluginBubble = new TNPPluginBubble();
                    // Column 0 is FeedId, read as the bubble's target, and column 1 is MyFeedId,
                    // read as its source; the other bubble methods use the same pairing.
                    pluginBubble.setToFeedId(cs.getString(0));
                    pluginBubble.setFromFeedId(cs.getString(1));
                    bubbles.add(pluginBubble);
                }
            } else {
                return null;
            }
            return bubbles;
        } finally {
            if (null != cs) {
                cs.close();
            }
        }
    }

    /**
     * Applies every bubble in one transaction under the AbstractDao.class lock, calling the
     * single-bubble overload for each element.
     */
    public boolean updateContactBubble(List<TNPPluginBubble> contactBubbles) {
        synchronized (AbstractDao.class) {
            int success = 0;
            SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
            sqLiteDatabase.beginTransaction();
            try {
                for (int i = 0, size = contactBubbles.size(); i < size; i++) {
                    TNPPluginBubble contact = contactBubbles.get(i);
                    // Null elements are skipped but still counted, so the result is true whenever
                    // the loop finishes. An exception skips setTransactionSuccessful,
                    // endTransaction then rolls back, and the exception leaves the method instead
                    // of a false result.
                    if (null != contact) {
                        updateContactBubble(contact);
                    }
                    success++;
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            return success == contactBubbles.size();
        }
    }

    /**
     * Overwrites ReadedNum, UnReadNum and ShowStatus on the row whose FeedId is the bubble's
     * toFeedId and whose MyFeedId is its fromFeedId. If no row matches, nothing changes. Called on
     * its own, it runs outside any transaction or lock.
     */
    public void updateContactBubble(TNPPluginBubble bubble) {
        SQLiteDatabase sqLiteDatabase = getDatabase(FriendContactDao.class);
        ContentValues cv = new ContentValues();
        cv.put(FriendContactDao.Properties.ReadedNum.columnName, bubble.getReadedNum());
        cv.put(FriendContactDao.Properties.UnReadNum.columnName, bubble.getUnReadNum());
        cv.put(FriendContactDao.Properties.ShowStatus.columnName, bubble.getShowStatus());
        StringBuilder where = new StringBuilder(FriendContactDao.Properties.FeedId.columnName);
        where.append("=?").append(" and ");
        where.append(FriendContactDao.Properties.MyFeedId.columnName).append("=?");
        String whereString = where.toString();
        // The arguments follow the where string: FeedId first, then MyFeedId.
        String[] whereArgs = new String[]{bubble.getToFeedId(), bubble.getFromFeedId()};
        // Routes the update the same way deleteContactByMyFeedIdList routes its delete: through
        // NBSSQLiteInstrumentation when the object is also an
        // android.database.sqlite.SQLiteDatabase, and directly otherwise.
        if (!((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
            sqLiteDatabase.update("friend_contact", cv, whereString, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "friend_contact", cv, whereString, whereArgs);
        }
    }

    public List<TNPPluginBubble> getContactBubbles() {
        String table = "friend_contact";
        String myFeedIdColumn = FriendContactDao.Properties.MyFeedId.columnName;
        String toFeedIdColumn = FriendContactDao.Properties.FeedId.columnName;
        String readedNumColumn = FriendContactDao.Properties.ReadedNum.columnName;
        String unReadNumColumn = FriendContactDao.Properties.UnReadNum.columnName;
        String showStatusColumn = FriendContactDao.Properties.ShowStatus.columnName;
        // dataCursorToContactBubble reads columns in this order: owner, friend, read count, unread
        // count, show status.
        String query = "select " + myFeedIdColumn + "," + toFeedIdColumn + "," + readedNumColumn + ","
                + unReadNumColumn + "," + showStatusColumn + " from " + table;
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(query, null);
        try {
            // Returns null for an empty table, otherwise one bubble per row.
            if (cs != null && cs.getCount() > 0) {
                List<TNPPluginBubble> list = dataCursorToContactBubble(cs);
                return list;
            }
            return null;
        } finally {
            if (cs != null) cs.close();
        }
    }

    public TNPPluginBubble getContactBubble(String fromFeedId, String toFeedId) {
        String table = "friend_contact";
        String myFeedIdColumn = FriendContactDao.Properties.MyFeedId.columnName;
        String toFeedIdColumn = FriendContactDao.Properties.FeedId.columnName;
        String readedNumColumn = FriendContactDao.Properties.ReadedNum.columnName;
        String unReadNumColumn = FriendContactDao.Properties.UnReadNum.columnName;
        String showStatusColumn = FriendContactDao.Properties.ShowStatus.columnName;
        String fromFeed = FriendContactDao.Properties.MyFeedId.columnName;
        String toFeed = FriendContactDao.Properties.FeedId.columnName;
        // fromFeed and toFeed name the same columns as myFeedIdColumn and toFeedIdColumn. The
        // where binds toFeedId first, then fromFeedId, which is the argument order below.
        String query = "select " + myFeedIdColumn + "," + toFeedIdColumn + "," + readedNumColumn + ","
                + unReadNumColumn + "," + showStatusColumn + " from " + table + " where " + toFeed + "=?" +
                " and " + fromFeed + " = ?";
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(query, new String[]{toFeedId, fromFeedId});
        try {
            if (cs != null && cs.getCount() > 0) {
                List<TNPPluginBubble> list = dataCursorToContactBubble(cs);
                // Only the first row is returned, even if more than one matches the pair.
                if (list.size() > 0) {
                    return list.get(0);
                }
            }
            return null;
        } finally {
            if (cs != null) cs.close();
        }
    }

    /**
     * 根据toFeedId列表查询
     */
    public List<TNPPluginBubble> getContactBubble(List<String> toFeedIdLists) {
        // Looks up bubbles for any of the given friend ids across all owners. A null or empty list
        // makes count 0, which gives no placeholders and an empty argument array.
        String table = "friend_contact";
        String myFeedIdColumn = FriendContactDao.Properties.MyFeedId.columnName;
        String toFeedIdColumn = FriendContactDao.Properties.FeedId.columnName;
        String readedNumColumn = FriendContactDao.Properties.ReadedNum.columnName;
        String unReadNumColumn = FriendContactDao.Properties.UnReadNum.columnName;
        String showStatusColumn = FriendContactDao.Properties.ShowStatus.columnName;
        String toFeed = FriendContactDao.Properties.FeedId.columnName;
        int count = toFeedIdLists == null ? 0 : toFeedIdLists.size();
        // One placeholder per id keeps the argument count equal to the placeholder count, and each
        // id is bound rather than spliced into the SQL.
        String[] selectionArgs = count == 0 ? new String[0] : toFeedIdLists.toArray(new String[count]);
        String query = "select " + myFeedIdColumn + "," + toFeedIdColumn + "," + readedNumColumn + ","
                + unReadNumColumn + "," + showStatusColumn + " from " + table + " where " + toFeed + " in ("
                + buildPlaceholders(count) + ")";
        Cursor cs = getDatabase(FriendContactDao.class).rawQuery(query, selectionArgs);
        try {
            if (cs != null && cs.getCount() > 0) {
                List<TNPPluginBubble> list = dataCursorToContactBubble(cs);
                return list;
            }
            return null;
        } finally {
            if (cs != null) cs.close();
        }
    }

    /**
     * Builds count question marks separated by commas: 3 gives "?,?,?", and 0 or less gives an
     * empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Reads from the cursor's current position onward, so callers must pass a cursor they have not
     * yet moved; the getCount checks before it do not move it. ReadedNum is read as a long,
     * UnReadNum and ShowStatus as shorts.
     */
    private List<TNPPluginBubble> dataCursorToContactBubble(Cursor cs) {
        List<TNPPluginBubble> bubbles = new ArrayList<>();
        while (cs.moveToNext()) {
            TNPPluginBubble bubble = new TNPPluginBubble();
            bubble.setFromFeedId(cs.getString(0));
            bubble.setToFeedId(cs.getString(1));
            bubble.setReadedNum(cs.getLong(2));
            bubble.setUnReadNum(cs.getShort(3));
            bubble.setShowStatus(cs.getShort(4));
            bubbles.add(bubble);
        }
        return bubbles;
    }

    /**
     * Deletes every row of friend_contact for all owners, outside any transaction and without the
     * AbstractDao.class lock. execSQL errors propagate to the caller.
     */
    public void clear() {
        String sql = "delete from " + "friend_contact";
        SQLiteDatabase database = getDatabase(FriendContactDao.class);
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql);
        }
    }

    /**
     * Clears the old bindings first, so a null VipStatus, BlackStatus or RemarkName leaves that
     * parameter unbound. SQLite then writes NULL rather than the previous row's value. FeedId and
     * MyFeedId are always bound. The method returns null when the statement or the feed is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, ContactFeed feed) {
        if (statement != null && feed != null) {
            statement.clearBindings();
            if (feed.getVipStatus() != null) {
                statement.bindString(1, feed.getVipStatus());
            }

            if (feed.getBlackStatus() != null) {
                statement.bindString(2, feed.getBlackStatus());
            }

            if (feed.getRemarkName() != null) {
                statement.bindString(3, feed.getRemarkName());
            }

            statement.bindString(4, feed.getFeedId());
            statement.bindString(5, feed.getMyFeedId());
        } else {
            statement = null;
        }
        return statement;
    }

}
