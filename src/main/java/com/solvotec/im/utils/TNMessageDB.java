/*
 * Stores instant-message records in a local SQLite table, one database per client id, behind a
 * lazily built process-wide singleton. Each public method opens the database through the inner
 * helper, works on the shared db field, and closes it again before returning. Messages are turned
 * into ContentValues by one converter that rejects records missing a required field. Single
 * inserts go through insertContact, and batches are written inside one transaction. Because every
 * public method is synchronized on the instance, only one of them uses db at a time.
 */
package com.solvotec.im.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class TNMessageDB {

    /**
     * The unique msgid column makes a second insert with the same message id fail with a
     * constraint error instead of adding a duplicate row.
     */
    static final String DATABASE_CREATE = "create table  " + TNMessageDB.DATABASE_TABLE + " ( _id integer primary key autoincrement, "
            + "type integer , toId text" + ","
            + "fromId text,"
            + "content text,"
            + "msgid text unique," //相应消息id
            + "timestamp long,"
            + "ssisoffline text,"
            + "ispush integer,"
            + "pushinfo text,"
            + "userid text" + ");";


    /**
     * The client id is appended in the constructor, so each client id gets its own database file,
     * for example "TNMessageDB" plus "42" gives "TNMessageDB42".
     */
    public String DATABASE_NAME = "TNMessageDB";
    private static final String DATABASE_TABLE = "tnmessage";
    private static final int DATABASE_VERSION = 1;
    private static String TAG = TNMessageDB.class.getSimpleName();


    private DatabaseHelper mDbHelper;  //产生数据库的辅助类
    SQLiteDatabase db;  //数据库操作的一个类

    private static TNMessageDB instance = null;

    /**
     * The clientId only matters on the first call; later calls return the same instance whatever
     * id they pass.
     */
    public static TNMessageDB getInstance(String clientId) {
        if (instance == null) {
            synchronized (TNMessageDB.class) {
                if (instance == null) {
                    instance = new TNMessageDB(clientId);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     *
     * @param clientId
     */
    private TNMessageDB(String clientId) {
        // This must run before the helper is built, because DatabaseHelper's constructor reads
        // DATABASE_NAME.
        DATABASE_NAME = DATABASE_NAME + clientId;
        mDbHelper = new DatabaseHelper(IMContextUtils.getAppContext());
    }

    /**
     * 打开数据库
     *
     * @return
     * @throws SQLException
     */
    public synchronized TNMessageDB open() throws SQLException {
        db = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * 关闭
     */
    public synchronized void close() {
        mDbHelper.close();
    }

    //============================TNDB另一个自己的api================

    /**
     * 添加单个通知
     *
     * @param tnMessage
     * @return long
     */
    public synchronized long addMessage(TNMessage tnMessage) {
        // Opens, inserts and closes for each call, so callers need not call open or close
        // themselves.
        open();
        long re = insertContact(tnMessage);
        close();
        return re;
    }

    /**
     * 添加群发消息
     *
     * @param tnMessages
     * @return
     */
    public synchronized long addMessages(List<TNMessage> tnMessages) {
        open();
        // The result is not changed below, so this method returns 1 whether or not the rows were
        // written.
        long re = 1;
        List<ContentValues> list = translateTNMessagesToContentValues(tnMessages);
        // Also takes the AbstractDao class lock, so this batch waits for any other code holding
        // that lock.
        synchronized (AbstractDao.class) {
            try {
                // All rows commit together or none do. An exception skips
                // setTransactionSuccessful, so endTransaction rolls the whole batch back.
                db.beginTransaction();
                for (ContentValues v : list) {
                    if (!(db instanceof SQLiteDatabase)) {
                        db.insert(DATABASE_TABLE, null, v);
                    } else {
                        NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, DATABASE_TABLE, null, v);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_d(TAG, " addMessages is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
                db.close();
                close();
            }
        }

        return re;
    }

    /**
     * Records that fail validation come back as null and are dropped, so the result can be shorter
     * than the input. An empty input gives an empty list.
     */
    private List<ContentValues> translateTNMessagesToContentValues(List<TNMessage> msgs) {
        List<ContentValues> list = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {

            ContentValues contentValues = translateTNMessageToContentValues(msgs.get(i));
            if (contentValues != null) {
                list.add(contentValues);
            }
        }
        return list;
    }

    /**
     * 添加数据
     *
     * @param tnMessage
     * @return
     */
    private synchronized long insertContact(TNMessage tnMessage) {
        // A null ContentValues here means the message failed validation.
        ContentValues initialValues = translateTNMessageToContentValues(tnMessage);
        long ret = 0;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                ret = db.insert(DATABASE_TABLE, null, initialValues);
            } else {
                ret = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, DATABASE_TABLE, null, initialValues);
            }
        } catch (SQLiteConstraintException e) {
            IMLog.log_d(TAG, "insertContact is failed:" + e.getMessage());
        }
        return ret;
    }

    /**
     * tnmessage 的一个实体类转换到值
     *
     * @param tnMessage
     * @return
     */
    private ContentValues translateTNMessageToContentValues(TNMessage tnMessage) {
        // Returns null unless toId, fromId, msgId and content are all non-null. The optional
        // fields are only set when present, so absent ones take the column's SQL default.
        int one = 1;
        ContentValues initialValues = new ContentValues();
        //校验tnMessage 必要事项
        if (tnMessage != null && tnMessage.getToId() != null && tnMessage.getFromId() != null
                && tnMessage.getMsgId() != null && tnMessage.getContent() != null) {
            //参数都不为空
            initialValues.put("toId", tnMessage.getToId());
            initialValues.put("fromId", tnMessage.getFromId());
            initialValues.put("msgId", tnMessage.getMsgId());
            initialValues.put("content", tnMessage.getContent());

            if (tnMessage.getType() != null) {
                initialValues.put("type", tnMessage.getType());
            }

            if (tnMessage.getTimestamp() != null) {
                initialValues.put("timestamp", tnMessage.getTimestamp());
            }
            if (tnMessage.getSsisoffline() != null) {
                initialValues.put("ssisoffline", tnMessage.getSsisoffline());
            }

            if (tnMessage.getIsPush() != null) { //默认值为0
                // A true isPush is stored as 0 and a false one as 1.
                initialValues.put("ispush", tnMessage.getIsPush() ? 0 : one);
            }

            if (tnMessage.getPushInfo() != null) {
                initialValues.put("pushinfo", tnMessage.getPushInfo());
            }

            if (tnMessage.getUserId() != null) {
                initialValues.put("userid", tnMessage.getUserId());
            }

        } else {
            IMLog.log_d(TAG, "some parms is null");
            // Callers treat a null result as a message to skip.
            initialValues = null;
        }
        return initialValues;
    }


    /**
     * 查询所有数据
     *
     * @return 所有消息的描述
     */
    public synchronized List<String> queryAll() {
        // Each row becomes a readable summary string rather than a TNMessage object.
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        open();
        try {
            // All columns come back in schema order, which the fixed indexes below rely on.
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(DATABASE_TABLE, null, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, DATABASE_TABLE, null, null, null, null, null, null);
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indexes follow the create statement: 0 _id, 1 type, 2 toId, 3 fromId, 4
                    // content, 5 msgid.
                    String toId = cursor.getString(2);
                    String fromId = cursor.getString(3);
                    String content = cursor.getString(4);
                    String msgId = cursor.getString(5);

                    String log = "toId =" + toId + ";fromId=" + fromId + ";content=" + content + ";msgId=" + msgId;
                    list.add(log);
                }
            }

        } catch (Exception e) {
            // On failure the rows read so far are still returned, because the list is filled as
            // the cursor advances.
            IMLog.log_e(TAG, " queryAll is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * Inner, not static, so it can read the instance's DATABASE_NAME that the constructor set.
     */
    private class DatabaseHelper extends DatabaseOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            try {
                // A failed create is logged and swallowed, so later inserts and queries fail on
                // the missing table instead.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL(DATABASE_CREATE);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, DATABASE_CREATE);
                }
            } catch (SQLException e) {
                IMLog.log_e(TAG, "TNMessageDB onCreate is failed:" + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            IMLog.log_d(TAG, "Upgrading database from version " + oldVersion + "to " + newVersion + ", which will destroy all old data");
            // Any version change drops the table with all stored messages before it is created
            // again.
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS " + DATABASE_TABLE);
            }
            // Reuses the create path, so the rebuilt table has exactly the current schema.
            onCreate(db);
        }
    }
}
