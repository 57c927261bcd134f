/*
 * Stores floating-window entries in the stoparea table, keyed by a "from&to" string plus a catalog
 * id. Each entry has an expire time, an icon, a Gson-serialized message, a window size and an
 * optional web URL. Entries arrive either from notification messages (TNAMsgCenterBean), which are
 * inserted once and deleted when they come in already expired, or from ItemStopArea objects, which
 * are upserted. queryByFilter reads the entries for a pair of ids in both directions, and toList
 * turns the rows into ItemStopArea objects, deleting expired rows as it goes. An expire time of -1
 * means a row never expires.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.StopAreaDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.itembean.ItemStopArea;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONObject;

public class StopAreaDBMgr extends BaseDao {
    private static final String TAG = "StopAreaDBMgr";
    private static StopAreaDBMgr mInstance;
    /**
     * Set only when the first instance is created; used to write the Content column and to read it
     * back in toList.
     */
    private static Gson mGson;

    @Override
    public void initAccess() {

    }

    /**
     * Both WHERE fragments use ? placeholders, so callers pass values as bind arguments rather
     * than concatenating them.
     */
    interface SQL {
        String WHERE_KEY_FROMTO_CATALOGID = " WHERE " +
                StopAreaDao.Properties.FromTo.columnName + "=? AND " +
                StopAreaDao.Properties.CatalogId.columnName + "=?";

        /**
         * Matches either direction of a pair; queryByFilter binds "a&b" and its reverse "b&a".
         */
        String WHERE_KEY_FROMTO = " WHERE " +
                StopAreaDao.Properties.FromTo.columnName + "=? OR " +
                StopAreaDao.Properties.FromTo.columnName + "=?";
    }

    /**
     * Takes the lock on the NoticeCatalogDBMgr class object, so creation here is serialized with
     * any other code that locks on that same object.
     */
    public static StopAreaDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (NoticeCatalogDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new StopAreaDBMgr();
                    mGson = new Gson();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * The message content must be a JSON object with an "appId" string, which becomes the catalog
     * id. A missing key or invalid JSON throws, and the exception is only printed, so nothing is
     * written.
     */
    public void addOrUpdata(TNAMsgCenterBean bean) {
        SQLiteStatement statement = null;
        try {
            if (bean == null) {
                return;
            }
            JSONObject contentJson = NBSJSONObjectInstrumentation.init(bean.getContent());
            String catalogId = contentJson.getString("appId");
            String fromTo = getFromTo(bean.getHeadFeed(), bean.getTo());
            // Reads the stored ExpireTime for the key. When no row exists, queryByKey returns "0",
            // so a value of 0 means the key is absent and a new row is inserted.
            long minLongerTime = Long.parseLong(queryByKey(bean.getHeadFeed(), bean.getTo(), catalogId, StopAreaDao.Properties.ExpireTime.columnName));
            if (minLongerTime == 0) {
                StringBuilder builder = DBUtils.buildInsertSql("stoparea",
                        StopAreaDao.Properties.FromTo.columnName,
                        StopAreaDao.Properties.CatalogId.columnName,
                        StopAreaDao.Properties.ExpireTime.columnName,
                        StopAreaDao.Properties.Icon.columnName,
                        StopAreaDao.Properties.Content.columnName,
                        StopAreaDao.Properties.WindowSize.columnName);
                statement = getDatabase(StopAreaDao.class).compileStatement(builder.toString());
                int action = bean.getActionType();

                // Icon starts empty. Content holds the whole bean as JSON. WindowSize is "-1" when
                // the action type is 8 and "-2" otherwise. Reserved1 is not inserted.
                bindValues(statement, fromTo, catalogId,
                        String.valueOf(bean.getExpireTime()),
                        "",
                        !(mGson instanceof Gson) ? mGson.toJson(bean) : NBSGsonInstrumentation.toJson(mGson, bean),
                        action == 8 ? String.valueOf(-1) : String.valueOf(-2));
                statement.executeInsert();
            } else if (minLongerTime != -1 && bean.getExpireTime() < System.currentTimeMillis()) {
                delete(fromTo, catalogId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Upserts by the (fromTo, catalogId) key. An existing row gets only its ExpireTime changed,
     * while a new row stores the icon, window size and web URL as well.
     */
    public void addOrUpdata(ItemStopArea entity) {
        if (entity == null) {
            return;
        }
        String from = entity.getFrom();
        String to = entity.getTo();
        String fromTo = getFromTo(from, to);
        String catalogId = entity.getAppId();
        if (queryByKey(fromTo, catalogId)) {
            StringBuilder builder = DBUtils.buildUpdateSql("stoparea",
                    new String[]{StopAreaDao.Properties.FromTo.columnName,
                            StopAreaDao.Properties.CatalogId.columnName},
                    StopAreaDao.Properties.ExpireTime.columnName);
            SQLiteDatabase db = getDatabase(StopAreaDao.class);
            SQLiteStatement statement = db.compileStatement(builder.toString());
            // Positional order matters: the new ExpireTime goes to placeholder 1 and the two key
            // values to 2 and 3.
            bindValues(statement,
                    String.valueOf(entity.getExpireTime()),
                    fromTo,
                    catalogId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            StringBuilder builder = DBUtils.buildInsertSql("stoparea",
                    StopAreaDao.Properties.FromTo.columnName,
                    StopAreaDao.Properties.CatalogId.columnName,
                    StopAreaDao.Properties.ExpireTime.columnName,
                    StopAreaDao.Properties.Icon.columnName,
                    StopAreaDao.Properties.Content.columnName,
                    StopAreaDao.Properties.WindowSize.columnName,
                    StopAreaDao.Properties.Reserved1.columnName);
            SQLiteDatabase db = getDatabase(StopAreaDao.class);
            SQLiteStatement statement = db.compileStatement(builder.toString());
            // Content is passed as null, and bindValues skips null, so that slot stays unbound and
            // SQLite stores NULL.
            bindValues(statement,
                    fromTo,
                    catalogId,
                    String.valueOf(entity.getExpireTime()),
                    entity.getIconUrl(),
                    null,
                    String.valueOf(entity.getFloatWindowSize()),
                    entity.getWebUrl());
            statement.executeInsert();
            statement.close();
        }
    }

    /**
     * Binds args[k] to placeholder k+1 by walking from the last argument down to the first. A null
     * argument is skipped and its placeholder stays unbound, which SQLite treats as NULL.
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, String... args) {
        for (int i = args.length; i != 0; i--) {
            String bindArg = args[i - 1];
            if (bindArg != null) {
                statement.bindString(i, bindArg);
            }
        }
        return statement;
    }

    /**
     * Returns the number of rows removed for the key, or 0 without touching the database when
     * either part is empty.
     */
    public int delete(@NonNull String fromTo, @NonNull String catalogId) {
        if (!TextUtils.isEmpty(fromTo) && !TextUtils.isEmpty(catalogId)) {
            String whereClause = StopAreaDao.Properties.FromTo.columnName + "=? AND " + StopAreaDao.Properties.CatalogId.columnName + "=?";
            String[] bindArg = new String[]{fromTo, catalogId};
            SQLiteDatabase database = getDatabase(StopAreaDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                return database.delete("stoparea", whereClause, bindArg);
            }
            return NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                    "stoparea", whereClause, bindArg);
        }
        return 0;
    }

    /**
     * Used by toList to drop one expired row by primary key; an id of -1 is skipped.
     */
    private void delete(long id) {
        if (id != -1) {
            StringBuilder builder = DBUtils.buildDeleteSql("stoparea", StopAreaDao.Properties.Id.columnName);
            SQLiteDatabase db = getDatabase(StopAreaDao.class);
            SQLiteStatement statement = db.compileStatement(builder.toString());
            statement.bindLong(1, id);
            statement.executeUpdateDelete();
            statement.close();
        }
    }

    /**
     * True when at least one row has this fromTo and catalogId; a query failure is logged and
     * counted as false.
     */
    private boolean queryByKey(String fromTo, String catalogId) {
        boolean result = false;
        StringBuilder builder = DBUtils.buildSelectSql("stoparea",
                SQL.WHERE_KEY_FROMTO_CATALOGID, StopAreaDao.Properties.Id.columnName);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase(StopAreaDao.class);
            cursor = db.rawQuery(builder.toString(), new String[]{fromTo, catalogId});
            result = cursor.moveToFirst();
        } catch (Exception e) {
            ToonLog.log_e(TAG, e.getMessage());
        } finally {
            close(cursor);
        }
        return result;
    }

    public String queryByKey(String from, String to, String catalogId) {

        return queryByKey(from, to, catalogId, StopAreaDao.Properties.Icon.columnName);
    }

    /**
     * Returns column columuName of the first row matching the key built from from and to, or "0"
     * when there is no match or the query fails. Callers cannot tell a stored "0" apart from an
     * absent row.
     */
    private String queryByKey(String from, String to, String catalogId, String columuName) {
        Cursor cursor = null;
        String result = "0";
        try {
            String fromTo = getFromTo(from, to);
            StringBuilder builder = DBUtils.buildSelectSql("stoparea", SQL.WHERE_KEY_FROMTO_CATALOGID, columuName);
            SQLiteDatabase db = getDatabase(StopAreaDao.class);
            cursor = db.rawQuery(builder.toString(), new String[]{fromTo, catalogId});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, e.getMessage());
        } finally {
            close(cursor);
        }
        return result;
    }

    /**
     * An empty or null from becomes "_", so from "" and to "c9" give "_&c9", while "a1" and "c9"
     * give "a1&c9". toList reverses the "_" substitution.
     */
    private String getFromTo(String from, String to) {
        from = TextUtils.isEmpty(from) ? "_" : from;
        return from + "&" + to;
    }

    /**
     * Expects filter in "a&b" form. Rows keyed "a&b" or "b&a" are returned, and the result is null
     * for an empty filter or a failed query.
     */
    public List<ItemStopArea> queryByFilter(String filter) {
        List<ItemStopArea> list = null;
        if (!TextUtils.isEmpty(filter)) {
            String[] chatIds = filter.split("&");
            // For filter "a1&c9", reverse is "c9&a1".
            String reverse = chatIds[1] + "&" + chatIds[0];
            Cursor cursor = null;
            try {
                StringBuilder builder = DBUtils.buildSelectSql("stoparea",
                        SQL.WHERE_KEY_FROMTO,
                        StopAreaDao.Properties.FromTo.columnName,
                        StopAreaDao.Properties.CatalogId.columnName,
                        StopAreaDao.Properties.ExpireTime.columnName,
                        StopAreaDao.Properties.Icon.columnName,
                        StopAreaDao.Properties.Content.columnName,
                        StopAreaDao.Properties.WindowSize.columnName,
                        StopAreaDao.Properties.Reserved1.columnName,
                        StopAreaDao.Properties.Id.columnName);
                SQLiteDatabase db = getDatabase(StopAreaDao.class);
                cursor = db.rawQuery(builder.toString(), new String[]{filter, reverse});
                list = toList(cursor);
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getMessage());
            } finally {
                close(cursor);
            }
        }
        return list;
    }

    private void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Column indexes follow the select list in queryByFilter: FromTo 0, CatalogId 1, ExpireTime 2,
     * Icon 3, Content 4, WindowSize 5, Reserved1 (web URL) 6, Id 7.
     */
    private List<ItemStopArea> toList(Cursor cursor) {
        List<ItemStopArea> list = new ArrayList<>();
        long nowTime = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            long expireTime = Long.parseLong(cursor.getString(2));
            // A row is dropped and deleted once its expire time is past, unless the expire time is
            // -1. For example, with a current time of 1000, a row with expire time 900 is removed,
            // while rows with 1500 or -1 are kept.
            if (expireTime < nowTime && expireTime != -1) {
                delete(cursor.getLong(7));
                continue;
            }
            String fromTo = cursor.getString(0);
            String[] chatIds = fromTo.split("&");

            String from;

            // "_" stands for an empty sender in getFromTo, so it is turned back into "".
            if (TextUtils.equals(chatIds[0], "_")) {
                from = "";
            } else {
                from = chatIds[0];
            }
            String url = cursor.getString(6);
            int framework;
            // The framework is 1 when there is no web URL and 3 when one is stored.
            if (TextUtils.isEmpty(url)) {
                framework = 1;
            } else {
                framework = 3;
            }
            // Content is parsed back into a TNAMsgCenterBean. Rows written by the ItemStopArea
            // upsert have NULL content, and WindowSize must parse as an integer.
            ItemStopArea entity = new ItemStopArea(null,
                    cursor.getString(3),
                    url,
                    cursor.getString(1),
                    from,
                    chatIds[1],
                    framework,
                    Integer.parseInt(cursor.getString(5)),
                    expireTime,
                    null,
                    (TNAMsgCenterBean) (!(mGson instanceof Gson) ? mGson.fromJson(cursor.getString(4), TNAMsgCenterBean.class) : NBSGsonInstrumentation.fromJson(mGson, cursor.getString(4), TNAMsgCenterBean.class)));
            list.add(entity);
        }
        return list;
    }

    /**
     * Sets the Icon column of the row for (from, to, catalogId), and does nothing when url is
     * empty.
     */
    public void updataAvatar(String from, String to, String catalogId, String url) {
        String fromTo = getFromTo(from, to);
        if (TextUtils.isEmpty(fromTo) || TextUtils.isEmpty(url)) {
            return;
        }

        StringBuilder builder = DBUtils.buildUpdateSql("stoparea",
                new String[]{StopAreaDao.Properties.FromTo.columnName,
                        StopAreaDao.Properties.CatalogId.columnName},
                StopAreaDao.Properties.Icon.columnName);
        SQLiteDatabase db = getDatabase(StopAreaDao.class);
        SQLiteStatement statement = db.compileStatement(builder.toString());
        // The URL goes to placeholder 1, the value being set, and fromTo and catalogId to the key
        // placeholders 2 and 3.
        bindValues(statement,
                url,
                fromTo,
                catalogId);
        statement.executeUpdateDelete();
        statement.close();
    }
}
