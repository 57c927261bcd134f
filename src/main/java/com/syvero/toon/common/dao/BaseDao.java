/*
 * Base for database managers of the signed-in user. connectionToonDB opens the plain and the
 * encrypted database for the user id stored in SharedPreferences, then calls initAccess.
 * getSession and getDatabase route each DAO class to the database that holds its table.
 * connectionToonDB must run before either getter, since toonDB stays null until then.
 */
package com.syvero.toon.common.dao;

import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库管理类的基类：连接当前用户的普通库和加密库，按 DAO 所在的库取 session 与数据库
 */
public abstract class BaseDao {

    private ToonDB toonDB;
    private ToonEncryDB toonEncryDB;

    /**
     * Builds the manager's DAO accessors; runs after every connection.
     */
    public abstract void initAccess();

    /**
     * Connects to the databases of the stored user. ToonDB and ToonEncryDB reopen only when that
     * user changed, so a switch of user takes effect at the next getInstance of a manager.
     */
    public void connectionToonDB() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        toonDB = ToonDB.create(userId);
        toonEncryDB = ToonEncryDB.create(userId);
        initAccess();
    }

    /**
     * The session of the database that holds the DAO's table: the encrypted one for the DAOs that
     * DaoEncryMaster lists, the plain one for the others.
     */
    public DaoSession getSession(Class daoClass) {
        return isEncrypted(daoClass) ? toonEncryDB.getSession() : toonDB.getSession();
    }

    public SQLiteDatabase getDatabase(Class daoClass) {
        return isEncrypted(daoClass) ? toonEncryDB.getDatabase() : toonDB.getDatabase();
    }

    private boolean isEncrypted(Class daoClass) {
        // A null toonEncryDB counts as not encrypted, which routes the class to the plain
        // database.
        return toonEncryDB != null && toonEncryDB.contains(daoClass);
    }
}
