/*
 * Ties the schema together: it holds schema version 1, creates or drops the table of each DAO in
 * one fixed list, and registers each DAO class so sessions can be built. A DaoMaster is built on
 * an open Database, either directly or by wrapping a raw SQLiteDatabase. Its constructor registers
 * the DAO classes with the base class, which fills the daoConfigMap that newSession passes to each
 * DaoSession. The nested OpenHelper creates every table when a new database file is opened, while
 * DevOpenHelper handles a version change by dropping and recreating all tables, losing every
 * stored row. The create list, the drop list and the registration list must be kept in step when a
 * table is added or removed.
 */
package com.syvero.toon.common.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to AbstractDaoMaster and, through OpenHelper, to the open helper.
     * Raising it above the version stored in an existing database file makes the helper call
     * onUpgrade on the next open, and under DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // There is one call per DAO. A DAO added to the schema needs a line here, a line in
        // dropAllTables and a registerDaoClass call in the constructor. Otherwise its table is
        // never created, never dropped, or its DAO is never registered.
        BeaconDao.createTable(db, ifNotExists);
        BubbleDetailDao.createTable(db, ifNotExists);
        BubbleRelationDao.createTable(db, ifNotExists);
        CardFieldConfigDao.createTable(db, ifNotExists);
        CardInfoDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        Category_SubDao.createTable(db, ifNotExists);
        ChatBackGroundDao.createTable(db, ifNotExists);
        ChatGroupMessageDao.createTable(db, ifNotExists);
        ChatNoticeMessageDao.createTable(db, ifNotExists);
        ChatOperateMessageDao.createTable(db, ifNotExists);
        ChatParnerDao.createTable(db, ifNotExists);
        ChatParnerTopicDao.createTable(db, ifNotExists);
        ChatSingleMessageDao.createTable(db, ifNotExists);
        ColleagueGroupDao.createTable(db, ifNotExists);
        ColleagueGroupRelationDao.createTable(db, ifNotExists);
        CommonInformationDao.createTable(db, ifNotExists);
        CommonLocationDao.createTable(db, ifNotExists);
        DesktopResDao.createTable(db, ifNotExists);
        DiscoveryHomeCacheDao.createTable(db, ifNotExists);
        DiscoveryHomeGroupCacheDao.createTable(db, ifNotExists);
        EmojiDetailDao.createTable(db, ifNotExists);
        EmojiGroupDao.createTable(db, ifNotExists);
        FeedDao.createTable(db, ifNotExists);
        FeedRelationDao.createTable(db, ifNotExists);
        FeedTagDao.createTable(db, ifNotExists);
        FrameCacheDao.createTable(db, ifNotExists);
        FriendContactDao.createTable(db, ifNotExists);
        FriendTagDao.createTable(db, ifNotExists);
        FriendTagRelationDao.createTable(db, ifNotExists);
        GateWayDao.createTable(db, ifNotExists);
        GroupChatDesDao.createTable(db, ifNotExists);
        GroupChatMemberDao.createTable(db, ifNotExists);
        GroupChatMemberRelationDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        MessageFileInfoDao.createTable(db, ifNotExists);
        MessageImgInfoDao.createTable(db, ifNotExists);
        MessageVideoInfoDao.createTable(db, ifNotExists);
        MessageVoiceInfoDao.createTable(db, ifNotExists);
        MyGroupDao.createTable(db, ifNotExists);
        NoticeCatalogDao.createTable(db, ifNotExists);
        OrgStaffCardDao.createTable(db, ifNotExists);
        PersonalInterestDao.createTable(db, ifNotExists);
        PhoneFriendDao.createTable(db, ifNotExists);
        RecentContactDao.createTable(db, ifNotExists);
        RecentConversationDao.createTable(db, ifNotExists);
        RecentNoticeDao.createTable(db, ifNotExists);
        RegionAreaDao.createTable(db, ifNotExists);
        SeqIdRecordDao.createTable(db, ifNotExists);
        SelectCityDao.createTable(db, ifNotExists);
        StaffFeedDao.createTable(db, ifNotExists);
        StopAreaDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
        ToonCardRecommendDao.createTable(db, ifNotExists);
        TrendsDao.createTable(db, ifNotExists);
        UserCollectDao.createTable(db, ifNotExists);
        VersionRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are absent from the file are skipped without an error.
        // This lets DevOpenHelper clear a database whose contents only partly match this list.
        BeaconDao.dropTable(db, ifExists);
        BubbleDetailDao.dropTable(db, ifExists);
        BubbleRelationDao.dropTable(db, ifExists);
        CardFieldConfigDao.dropTable(db, ifExists);
        CardInfoDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        Category_SubDao.dropTable(db, ifExists);
        ChatBackGroundDao.dropTable(db, ifExists);
        ChatGroupMessageDao.dropTable(db, ifExists);
        ChatNoticeMessageDao.dropTable(db, ifExists);
        ChatOperateMessageDao.dropTable(db, ifExists);
        ChatParnerDao.dropTable(db, ifExists);
        ChatParnerTopicDao.dropTable(db, ifExists);
        ChatSingleMessageDao.dropTable(db, ifExists);
        ColleagueGroupDao.dropTable(db, ifExists);
        ColleagueGroupRelationDao.dropTable(db, ifExists);
        CommonInformationDao.dropTable(db, ifExists);
        CommonLocationDao.dropTable(db, ifExists);
        DesktopResDao.dropTable(db, ifExists);
        DiscoveryHomeCacheDao.dropTable(db, ifExists);
        DiscoveryHomeGroupCacheDao.dropTable(db, ifExists);
        EmojiDetailDao.dropTable(db, ifExists);
        EmojiGroupDao.dropTable(db, ifExists);
        FeedDao.dropTable(db, ifExists);
        FeedRelationDao.dropTable(db, ifExists);
        FeedTagDao.dropTable(db, ifExists);
        FrameCacheDao.dropTable(db, ifExists);
        FriendContactDao.dropTable(db, ifExists);
        FriendTagDao.dropTable(db, ifExists);
        FriendTagRelationDao.dropTable(db, ifExists);
        GateWayDao.dropTable(db, ifExists);
        GroupChatDesDao.dropTable(db, ifExists);
        GroupChatMemberDao.dropTable(db, ifExists);
        GroupChatMemberRelationDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        MessageFileInfoDao.dropTable(db, ifExists);
        MessageImgInfoDao.dropTable(db, ifExists);
        MessageVideoInfoDao.dropTable(db, ifExists);
        MessageVoiceInfoDao.dropTable(db, ifExists);
        MyGroupDao.dropTable(db, ifExists);
        NoticeCatalogDao.dropTable(db, ifExists);
        OrgStaffCardDao.dropTable(db, ifExists);
        PersonalInterestDao.dropTable(db, ifExists);
        PhoneFriendDao.dropTable(db, ifExists);
        RecentContactDao.dropTable(db, ifExists);
        RecentConversationDao.dropTable(db, ifExists);
        RecentNoticeDao.dropTable(db, ifExists);
        RegionAreaDao.dropTable(db, ifExists);
        SeqIdRecordDao.dropTable(db, ifExists);
        SelectCityDao.dropTable(db, ifExists);
        StaffFeedDao.dropTable(db, ifExists);
        StopAreaDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
        ToonCardRecommendDao.dropTable(db, ifExists);
        TrendsDao.dropTable(db, ifExists);
        UserCollectDao.dropTable(db, ifExists);
        VersionRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the database writable through DevOpenHelper means that if the file's stored
        // version is lower than SCHEMA_VERSION, all tables are dropped and recreated before the
        // session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in the StandardDatabase adapter, so that all DAO
        // registration happens in the single Database-typed constructor below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The super call stores db and the schema version. Each registerDaoClass call below then
        // adds that DAO's config to daoConfigMap, so only the classes listed here get a config
        // that newSession can pass on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BeaconDao.class);
        registerDaoClass(BubbleDetailDao.class);
        registerDaoClass(BubbleRelationDao.class);
        registerDaoClass(CardFieldConfigDao.class);
        registerDaoClass(CardInfoDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(Category_SubDao.class);
        registerDaoClass(ChatBackGroundDao.class);
        registerDaoClass(ChatGroupMessageDao.class);
        registerDaoClass(ChatNoticeMessageDao.class);
        registerDaoClass(ChatOperateMessageDao.class);
        registerDaoClass(ChatParnerDao.class);
        registerDaoClass(ChatParnerTopicDao.class);
        registerDaoClass(ChatSingleMessageDao.class);
        registerDaoClass(ColleagueGroupDao.class);
        registerDaoClass(ColleagueGroupRelationDao.class);
        registerDaoClass(CommonInformationDao.class);
        registerDaoClass(CommonLocationDao.class);
        registerDaoClass(DesktopResDao.class);
        registerDaoClass(DiscoveryHomeCacheDao.class);
        registerDaoClass(DiscoveryHomeGroupCacheDao.class);
        registerDaoClass(EmojiDetailDao.class);
        registerDaoClass(EmojiGroupDao.class);
        registerDaoClass(FeedDao.class);
        registerDaoClass(FeedRelationDao.class);
        registerDaoClass(FeedTagDao.class);
        registerDaoClass(FrameCacheDao.class);
        registerDaoClass(FriendContactDao.class);
        registerDaoClass(FriendTagDao.class);
        registerDaoClass(FriendTagRelationDao.class);
        registerDaoClass(GateWayDao.class);
        registerDaoClass(GroupChatDesDao.class);
        registerDaoClass(GroupChatMemberDao.class);
        registerDaoClass(GroupChatMemberRelationDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(MessageFileInfoDao.class);
        registerDaoClass(MessageImgInfoDao.class);
        registerDaoClass(MessageVideoInfoDao.class);
        registerDaoClass(MessageVoiceInfoDao.class);
        registerDaoClass(MyGroupDao.class);
        registerDaoClass(NoticeCatalogDao.class);
        registerDaoClass(OrgStaffCardDao.class);
        registerDaoClass(PersonalInterestDao.class);
        registerDaoClass(PhoneFriendDao.class);
        registerDaoClass(RecentContactDao.class);
        registerDaoClass(RecentConversationDao.class);
        registerDaoClass(RecentNoticeDao.class);
        registerDaoClass(RegionAreaDao.class);
        registerDaoClass(SeqIdRecordDao.class);
        registerDaoClass(SelectCityDao.class);
        registerDaoClass(StaffFeedDao.class);
        registerDaoClass(StopAreaDao.class);
        registerDaoClass(ToonCardDao.class);
        registerDaoClass(ToonCardRecommendDao.class);
        registerDaoClass(TrendsDao.class);
        registerDaoClass(UserCollectDao.class);
        registerDaoClass(VersionRecordDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope by default. The overload below lets the caller pick
        // another IdentityScopeType for the new session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables} before.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Both constructors pass SCHEMA_VERSION, so the helper compares it with the version stored
         * in the database file to decide between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs for a database file that has no tables yet. It passes ifNotExists
            // false, so a table already present would make its CREATE statement fail instead of
            // being silently kept.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The upgrade drops every table with ifExists true and then rebuilds them through
            // onCreate. It does this whatever oldVersion and newVersion are; for example, going
            // from 1 to 2 loses every row in every table.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
