/*
 * Saves, updates, deletes and reads the user's collection entries in the "user_collect" table,
 * through one lazily created shared instance. Writes turn a TNPUserCollection into ContentValues
 * in buildValuesWithInfo, then insert or update by the collect id column, and addOrUpdateCollect
 * picks between the two by first asking isExist. Reads join "feed" and "user_collect" rows where
 * the feed id equals the entry's object id, and map each row by column position back into a
 * TNPUserCollection. So the column order built in getCollectSelSql and the indices read in
 * Cursor2Feed must stay in step.
 */
package com.syvero.toon.user.setting.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.UserCollect;
import com.syvero.toon.common.dao.entity.UserCollectDao;
import com.syvero.toon.common.toontnp.user.TNPUserCollection;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MyCollectionDBManager extends BaseDao {

    private static MyCollectionDBManager mInstance;
    private IDBAccess<UserCollect, Long> userCollectAccess;

    private MyCollectionDBManager() {
    }

    public static MyCollectionDBManager getInstance() {
        if (mInstance == null) {
            synchronized (MyCollectionDBManager.class) {
                if (mInstance == null) {
                    mInstance = new MyCollectionDBManager();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller passes
        // through the base class's connection step before using the instance.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        // Builds the greenDAO-backed access object for UserCollect from the session the base class
        // gives for UserCollectDao.
        userCollectAccess = new GreenDaoAccess<>(getSession(UserCollectDao.class).getUserCollectDao());
    }

    /**
     * 用户添加收藏
     */
    public long addCollect(TNPUserCollection info) {

        // A null info gives null values, so nothing is written and -1 is returned; an insert error
        // caught below also gives -1, otherwise the new row id is returned.
        ContentValues values = buildValuesWithInfo(info);
        if (values != null) {
            try {
                SQLiteDatabase db = getDatabase(UserCollectDao.class);
                return db.insert("user_collect", null, values);
            } catch (Exception e) {
                ToonLog.log_e("database", "addCollect is failed " + e);
            }
        }
        return -1;
    }

    /**
     * 更新用户的一条收藏
     */
    public long updateCollect(TNPUserCollection info) {

        ContentValues values = buildValuesWithInfo(info);
        if (values != null) {
            // Matches on collect id, so every row with that id is rewritten; the result is the
            // number of rows changed, or -1 on null info or a caught error.
            String where = UserCollectDao.Properties.CollectId.columnName + "=?";
            try {
                SQLiteDatabase db = getDatabase(UserCollectDao.class);
                return db.update("user_collect", values, where,
                        new String[]{String.valueOf(info.getCollectId())});
            } catch (Exception e) {
                ToonLog.log_e("database", "updateCollect is failed " + e);
            }
        }
        return -1;
    }

    /**
     * 如果存在 用户的这条收藏，则更新，否则添加
     */
    public void addOrUpdateCollect(TNPUserCollection info) {

        // A null info or an empty collect id does nothing; the row id or count from the chosen
        // write is not passed back to the caller.
        if (info != null && !TextUtils.isEmpty(info.getCollectId())) {
            if (isExist(info.getCollectId())) {
                updateCollect(info);
            } else {
                addCollect(info);
            }
        }
    }

    public void deleteCollect(String collectId) {
        String sql = "delete from user_collect" +
                " where " + UserCollectDao.Properties.CollectId.columnName + "=?";
        SQLiteDatabase db = getDatabase(UserCollectDao.class);
        // String.valueOf turns a null id into the text "null", which is then matched as a plain
        // value.
        db.execSQL(sql, new Object[]{String.valueOf(collectId)});
    }

    /**
     * 判断用户收藏是否存在
     */
    public boolean isExist(String collectId) {
        String whereStr = " where " + UserCollectDao.Properties.CollectId.columnName
                + "=?";
        // Only whether a first row comes back is checked, so the selected column does not change
        // the answer.
        StringBuilder sqlB = DBUtils.buildSelectSql("user_collect",
                whereStr, UserCollectDao.Properties.Id.columnName);
        SQLiteDatabase db = getDatabase(UserCollectDao.class);
        Cursor cs = db.rawQuery(sqlB.toString(), new String[]{String.valueOf(collectId)});
        if (cs != null) {
            try {
                // moveToFirst is true as soon as one matching row exists; the finally block still
                // closes the cursor on this early return.
                if (cs.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "IsFeedExist is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return false;
    }

    private ContentValues buildValuesWithInfo(TNPUserCollection info) {
        ContentValues values = null;
        if (info != null) {
            values = new ContentValues();
            values.put(UserCollectDao.Properties.CollectId.columnName,
                    info.getCollectId());
            values.put(UserCollectDao.Properties.UserId.columnName,
                    info.getUserId());
            values.put(UserCollectDao.Properties.CreateTime.columnName,
                    info.getCreateTime());
            // An empty object id is left out of the values, so an update keeps the stored object
            // id and an insert supplies no value for that column.
            if (!TextUtils.isEmpty(info.getObjectId())) {
                values.put(UserCollectDao.Properties.ObjectId.columnName,
                        info.getObjectId());
            }
        }
        return values;
    }


    /**
     * The comma join with feed id equal to object id returns only entries whose object has a feed
     * row; for example an entry with object id "f1" and a feed row with feed id "f1" gives one
     * item with that feed's title plus the entry's collect id and create time. No matches give an
     * empty list; a null cursor or a caught error gives null.
     */
    public List<TNPUserCollection> getCollect() {
        StringBuilder sqlB = getCollectSelSql();
        sqlB.append(" where ");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.FeedId.columnName)
                .append("=");
        DBUtils.buildColumn(sqlB, "user_collect", UserCollectDao.Properties.ObjectId.columnName);
        SQLiteDatabase db = getDatabase(UserCollectDao.class);
        Cursor cs = db.rawQuery(sqlB.toString(), null);
        if (cs != null) {
            try {
                List<TNPUserCollection> list = new ArrayList<TNPUserCollection>();
                // A fresh cursor sits before the first row, so moveToNext visits every row
                // starting with the first.
                while (cs.moveToNext()) {
                    list.add(Cursor2Feed(cs));
                }
                return list;
            } catch (Exception e) {
                ToonLog.log_e("database", "getCollect is filed:" + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return null;
    }

    /**
     * Selects 13 columns in a fixed order: indices 0 to 10 from feed, ending with Tag, then 11
     * collect id and 12 create time from user_collect, which is what Cursor2Feed reads by index.
     */
    private StringBuilder getCollectSelSql() {
        StringBuilder sqlB = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Version.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.SocialLevel.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Birthday.columnName).append(",");
        //Tag
        DBUtils.buildColumn(sqlB, "feed", FeedDao.Properties.Tag.columnName).append(",");

        DBUtils.buildColumn(sqlB, "user_collect", UserCollectDao.Properties.CollectId.columnName).append(",");
        DBUtils.buildColumn(sqlB, "user_collect", UserCollectDao.Properties.CreateTime.columnName);

        sqlB.append(" from ").append("feed").append(",").append("user_collect");

        return sqlB;
    }

    /**
     * Every column is read as a string by position; the user id comes from the feed row at index
     * 8, not from the user_collect row.
     */
    private TNPUserCollection Cursor2Feed(Cursor cs) {
        TNPUserCollection data = null;
        if (cs != null) {
            data = new TNPUserCollection();
            data.setFeedId(cs.getString(0));
            data.setTitle(cs.getString(1));
            data.setSubtitle(cs.getString(2));
            data.setAvatarId(cs.getString(3));
            data.setVersion(cs.getString(4));
            data.setSex(cs.getString(5));
            data.setServiceLevel(cs.getString(6));
            data.setSocialLevel(cs.getString(7));
            data.setUserId(cs.getString(8));
            data.setBirthday(cs.getString(9));
            data.setTag(cs.getString(10));
            data.setCollectId(cs.getString(11));
            data.setCreateTime(cs.getString(12));
        }
        return data;
    }
}
