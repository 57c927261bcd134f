/*
 * Holds one process-wide encrypted database and its DAO session. setDatabase opens the database
 * with the supplied secret through the helper, then builds a DaoEncryMaster and a first session.
 * getMaster, getSession and newSession rely on that call having run, and close releases the
 * database and helper.
 */
package com.syvero.toon.common.dao;

import android.content.Context;

import com.syvero.toon.common.dao.entity.DaoSession;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class EncryDatabase{

    private Context mContext;
    private DatabaseOpenHelper mHelper;
    private Database mDB;
    private SQLiteDatabase mSDB;
    private DaoEncryMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Created lazily by getInstance with double-checked locking; it stays empty until setDatabase
     * is called.
     */
    private static EncryDatabase mInstance = null;

    public static EncryDatabase getInstance() {

        if (mInstance == null) {
            synchronized (EncryDatabase.class) {
                if (mInstance == null) {
                    mInstance = new EncryDatabase();
                }
            }
        }
        return mInstance;
    }

    public void setDatabase(DatabaseOpenHelper helper, String secret) {
        this.mHelper = helper;

        try {
            // If opening fails, the exception is only printed and mDB and mSDB keep their earlier
            // values (null on a first call). The master below is built from those values.
            mDB = mHelper.getEncryptedWritableDb(secret);
            mSDB = (SQLiteDatabase) mDB.getRawDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDaoMaster = new DaoEncryMaster(mDB);
        mDaoSession= mDaoMaster.newSession();

    }

    public DaoEncryMaster getMaster() {
        if (mDaoMaster == null) {
            mDaoMaster = new DaoEncryMaster(mDB);
        }
        return mDaoMaster;
    }

    public  DaoSession getSession() {
        if (mDaoSession == null) {
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    /**
     * Replaces the cached session, so later getSession calls return this new one.
     */
    public  DaoSession newSession(){
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public Database getDatabase() {
        return mDB;
    }

    public SQLiteDatabase getEncryDatabase() {
        return mSDB;
    }

    public void close() {
        if (mDB != null) {
            mDB.close();
        }
        if (mDaoSession != null) {
            mDaoSession = null;
        }
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }


}
