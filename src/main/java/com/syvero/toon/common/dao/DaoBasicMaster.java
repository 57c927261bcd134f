/*
 * Groups 25 DAO classes into one schema for a single database. The static createAllTables and
 * dropAllTables run each class's table statement against whatever Database is passed, so they work
 * without an instance. An instance wraps one open Database and records the same 25 classes in
 * daoClassList so that contains can tell whether a DAO belongs here. It also hands out DaoSessions
 * built from the inherited db and daoConfigMap. newDevSession chains these steps for a named
 * database: open, wrap, start a session.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.toon.common.dao.entity.BeaconDao;
import com.syvero.toon.common.dao.entity.BubbleDetailDao;
import com.syvero.toon.common.dao.entity.BubbleRelationDao;
import com.syvero.toon.common.dao.entity.CardFieldConfigDao;
import com.syvero.toon.common.dao.entity.CardInfoDao;
import com.syvero.toon.common.dao.entity.CategoryDao;
import com.syvero.toon.common.dao.entity.Category_SubDao;
import com.syvero.toon.common.dao.entity.ChatParnerDao;
import com.syvero.toon.common.dao.entity.ChatParnerTopicDao;
import com.syvero.toon.common.dao.entity.CommonInformationDao;
import com.syvero.toon.common.dao.entity.CommonLocationDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.DesktopResDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeGroupCacheDao;
import com.syvero.toon.common.dao.entity.EmojiDetailDao;
import com.syvero.toon.common.dao.entity.EmojiGroupDao;
import com.syvero.toon.common.dao.entity.FeedTagDao;
import com.syvero.toon.common.dao.entity.FrameCacheDao;
import com.syvero.toon.common.dao.entity.GateWayDao;
import com.syvero.toon.common.dao.entity.GroupInfoDao;
import com.syvero.toon.common.dao.entity.NoticeCatalogDao;
import com.syvero.toon.common.dao.entity.PersonalInterestDao;
import com.syvero.toon.common.dao.entity.RegionAreaDao;
import com.syvero.toon.common.dao.entity.SeqIdRecordDao;
import com.syvero.toon.common.dao.entity.VersionRecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings("all")
public class DaoBasicMaster extends DaoMaster {
    /**
     * Membership list read only by contains and filled once in the constructor, in createAllTables
     * order. A DAO added to the schema must be added here too, or contains reports false for it.
     */
    protected final List<Class> daoClassList = new ArrayList<>();


    /**
     * Static, so it hides rather than overrides any same-named static method in DaoMaster; a
     * caller must name DaoBasicMaster to get this table set. The flag goes unchanged to every DAO.
     * Tables are created one by one with no transaction here, so a failure part-way leaves the
     * earlier tables in place unless the caller wraps the call in one.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        VersionRecordDao.createTable(db, ifNotExists);
        CommonInformationDao.createTable(db, ifNotExists);
        CommonLocationDao.createTable(db, ifNotExists);
        FeedTagDao.createTable(db, ifNotExists);
        DesktopResDao.createTable(db, ifNotExists);
        SeqIdRecordDao.createTable(db, ifNotExists);
        EmojiGroupDao.createTable(db, ifNotExists);
        EmojiDetailDao.createTable(db, ifNotExists);
        ChatParnerDao.createTable(db, ifNotExists);
        ChatParnerTopicDao.createTable(db, ifNotExists);
        NoticeCatalogDao.createTable(db, ifNotExists);
        BubbleDetailDao.createTable(db, ifNotExists);
        BubbleRelationDao.createTable(db, ifNotExists);
        BeaconDao.createTable(db, ifNotExists);
        GateWayDao.createTable(db, ifNotExists);
        RegionAreaDao.createTable(db, ifNotExists);
        FrameCacheDao.createTable(db, ifNotExists);
        Category_SubDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CardFieldConfigDao.createTable(db, ifNotExists);
        PersonalInterestDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        CardInfoDao.createTable(db, ifNotExists);
        DiscoveryHomeCacheDao.createTable(db, ifNotExists);
        DiscoveryHomeGroupCacheDao.createTable(db, ifNotExists);
    }

    /**
     * Mirrors createAllTables entry for entry. With ifExists false, a missing table makes that
     * DROP statement throw and the remaining tables are not reached.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        VersionRecordDao.dropTable(db, ifExists);
        CommonInformationDao.dropTable(db, ifExists);
        CommonLocationDao.dropTable(db, ifExists);
        FeedTagDao.dropTable(db, ifExists);
        DesktopResDao.dropTable(db, ifExists);
        SeqIdRecordDao.dropTable(db, ifExists);
        EmojiGroupDao.dropTable(db, ifExists);
        EmojiDetailDao.dropTable(db, ifExists);
        ChatParnerDao.dropTable(db, ifExists);
        ChatParnerTopicDao.dropTable(db, ifExists);
        NoticeCatalogDao.dropTable(db, ifExists);
        BubbleDetailDao.dropTable(db, ifExists);
        BubbleRelationDao.dropTable(db, ifExists);
        BeaconDao.dropTable(db, ifExists);
        GateWayDao.dropTable(db, ifExists);
        RegionAreaDao.dropTable(db, ifExists);
        FrameCacheDao.dropTable(db, ifExists);
        Category_SubDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CardFieldConfigDao.dropTable(db, ifExists);
        PersonalInterestDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        CardInfoDao.dropTable(db, ifExists);
        DiscoveryHomeCacheDao.dropTable(db, ifExists);
        DiscoveryHomeGroupCacheDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new open helper and master, so nothing is cached between calls; the
     * session comes from newSession below.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoBasicMaster daoMaster = new DaoBasicMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Adapts a plain Android SQLiteDatabase to greenDAO's Database interface, then runs the
     * Database constructor's setup.
     */
    public DaoBasicMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoBasicMaster(Database db) {
        super(db);
        // Fills the membership list after super(db) returns: 25 classes, the same set and order as
        // createAllTables.
        Collections.addAll(daoClassList, VersionRecordDao.class, CommonInformationDao.class,
                CommonLocationDao.class, FeedTagDao.class, DesktopResDao.class, SeqIdRecordDao.class,
                EmojiGroupDao.class, EmojiDetailDao.class, ChatParnerDao.class, ChatParnerTopicDao.class,
                NoticeCatalogDao.class, BubbleDetailDao.class, BubbleRelationDao.class, BeaconDao.class,
                GateWayDao.class, RegionAreaDao.class, FrameCacheDao.class, Category_SubDao.class,
                CategoryDao.class, CardFieldConfigDao.class, PersonalInterestDao.class, GroupInfoDao.class,
                CardInfoDao.class, DiscoveryHomeCacheDao.class, DiscoveryHomeGroupCacheDao.class);
    }

    /**
     * Compares by Class equality, so only the exact listed DAO class matches; a subclass of a
     * listed DAO gives false.
     */
    public boolean contains(Class cls) {
        return daoClassList.contains(cls);
    }

    /**
     * Session identity scope: within one returned session, loading the same key twice yields the
     * same entity object, while separate sessions keep separate caches.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example None to skip entity caching; db and
     * daoConfigMap are shared with every other session from this master.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
