/*
 * Collects the 29 DAO classes of a second schema and builds sessions for it, in the same shape as
 * DaoBasicMaster but with its own table set. createAllTables and dropAllTables are static and act
 * on any Database given. An instance binds one open Database, keeps the 29 classes in daoClassList
 * for contains, and creates DaoSessions from the inherited db and daoConfigMap. EncryDatabase
 * builds it from the Database returned by the helper's encrypted open, so that path goes through
 * the Database constructor, not the one taking the plain Android SQLiteDatabase type.
 */
package com.syvero.toon.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatNoticeMessageDao;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FeedRelationDao;
import com.syvero.toon.common.dao.entity.FriendContactDao;
import com.syvero.toon.common.dao.entity.FriendTagDao;
import com.syvero.toon.common.dao.entity.FriendTagRelationDao;
import com.syvero.toon.common.dao.entity.GroupChatDesDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberRelationDao;
import com.syvero.toon.common.dao.entity.MessageFileInfoDao;
import com.syvero.toon.common.dao.entity.MessageImgInfoDao;
import com.syvero.toon.common.dao.entity.MessageVideoInfoDao;
import com.syvero.toon.common.dao.entity.MessageVoiceInfoDao;
import com.syvero.toon.common.dao.entity.MyGroupDao;
import com.syvero.toon.common.dao.entity.OrgStaffCardDao;
import com.syvero.toon.common.dao.entity.PhoneFriendDao;
import com.syvero.toon.common.dao.entity.RecentContactDao;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.common.dao.entity.StopAreaDao;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dao.entity.ToonCardRecommendDao;
import com.syvero.toon.common.dao.entity.TrendsDao;
import com.syvero.toon.common.dao.entity.UserCollectDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * master of encrypted database
 */
@SuppressWarnings("all")
public class DaoEncryMaster extends DaoMaster {
    /**
     * Per-instance list of this schema's DAO classes, consulted only by contains. It is separate
     * from DaoBasicMaster's list because the two classes share only DaoMaster, not each other.
     */
    protected final List<Class> daoClassList = new ArrayList<>();

    /**
     * Creates the 29 tables in a fixed order, passing the flag through untouched; with true, a
     * table that already exists does not stop the rest. Because the method is static it hides any
     * DaoMaster version, so code must call DaoEncryMaster.createAllTables to get this set. Any DAO
     * added here also belongs in dropAllTables and the constructor list.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FeedDao.createTable(db, ifNotExists);
        FeedRelationDao.createTable(db, ifNotExists);
        StopAreaDao.createTable(db, ifNotExists);
        ChatOperateMessageDao.createTable(db, ifNotExists);
        ChatGroupMessageDao.createTable(db, ifNotExists);
        ChatSingleMessageDao.createTable(db, ifNotExists);
        GroupChatDesDao.createTable(db, ifNotExists);
        GroupChatMemberDao.createTable(db, ifNotExists);
        GroupChatMemberRelationDao.createTable(db, ifNotExists);
        RecentConversationDao.createTable(db, ifNotExists);
        RecentNoticeDao.createTable(db, ifNotExists);
        ChatNoticeMessageDao.createTable(db, ifNotExists);
        PhoneFriendDao.createTable(db, ifNotExists);
        FriendContactDao.createTable(db, ifNotExists);
        RecentContactDao.createTable(db, ifNotExists);
        FriendTagDao.createTable(db, ifNotExists);
        FriendTagRelationDao.createTable(db, ifNotExists);
        OrgStaffCardDao.createTable(db, ifNotExists);
        MyGroupDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
        ToonCardRecommendDao.createTable(db, ifNotExists);
        TrendsDao.createTable(db, ifNotExists);
        ColleagueGroupDao.createTable(db, ifNotExists);
        UserCollectDao.createTable(db, ifNotExists);
        ColleagueGroupRelationDao.createTable(db, ifNotExists);
        MessageVoiceInfoDao.createTable(db, ifNotExists);
        MessageVideoInfoDao.createTable(db, ifNotExists);
        MessageImgInfoDao.createTable(db, ifNotExists);
        MessageFileInfoDao.createTable(db, ifNotExists);

    }

    /**
     * Drops in the same order as createAllTables. With ifExists false, the first absent table
     * throws and every later drop is skipped, so pass true when some tables may not exist.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        FeedDao.dropTable(db, ifExists);
        FeedRelationDao.dropTable(db, ifExists);
        StopAreaDao.dropTable(db, ifExists);
        ChatOperateMessageDao.dropTable(db, ifExists);
        ChatGroupMessageDao.dropTable(db, ifExists);
        ChatSingleMessageDao.dropTable(db, ifExists);
        GroupChatDesDao.dropTable(db, ifExists);
        GroupChatMemberDao.dropTable(db, ifExists);
        GroupChatMemberRelationDao.dropTable(db, ifExists);
        RecentConversationDao.dropTable(db, ifExists);
        RecentNoticeDao.dropTable(db, ifExists);
        ChatNoticeMessageDao.dropTable(db, ifExists);
        PhoneFriendDao.dropTable(db, ifExists);
        FriendContactDao.dropTable(db, ifExists);
        RecentContactDao.dropTable(db, ifExists);
        FriendTagDao.dropTable(db, ifExists);
        FriendTagRelationDao.dropTable(db, ifExists);
        OrgStaffCardDao.dropTable(db, ifExists);
        MyGroupDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
        ToonCardRecommendDao.dropTable(db, ifExists);
        TrendsDao.dropTable(db, ifExists);
        ColleagueGroupDao.dropTable(db, ifExists);
        UserCollectDao.dropTable(db, ifExists);
        ColleagueGroupRelationDao.dropTable(db, ifExists);
        MessageVoiceInfoDao.dropTable(db, ifExists);
        MessageVideoInfoDao.dropTable(db, ifExists);
        MessageImgInfoDao.dropTable(db, ifExists);
        MessageFileInfoDao.dropTable(db, ifExists);
    }

    /**
     * Opens a named database through DevOpenHelper with getWritableDb, the unencrypted open, and
     * wraps it in this master. EncryDatabase.setDatabase uses getEncryptedWritableDb instead.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoEncryMaster daoMaster = new DaoEncryMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Takes android.database.sqlite.SQLiteDatabase, not the SQLCipher type, and wraps it in
     * StandardDatabase before delegating.
     */
    public DaoEncryMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoEncryMaster(Database db) {
        super(db);
        // Appends the 29 classes after super(db), entry for entry with createAllTables, so
        // contains(X) is true exactly for the DAOs whose tables that method creates.
        daoClassList.add(FeedDao.class);
        daoClassList.add(FeedRelationDao.class);
        daoClassList.add(StopAreaDao.class);
        daoClassList.add(ChatOperateMessageDao.class);
        daoClassList.add(ChatGroupMessageDao.class);
        daoClassList.add(ChatSingleMessageDao.class);
        daoClassList.add(GroupChatDesDao.class);
        daoClassList.add(GroupChatMemberDao.class);
        daoClassList.add(GroupChatMemberRelationDao.class);
        daoClassList.add(RecentConversationDao.class);
        daoClassList.add(RecentNoticeDao.class);
        daoClassList.add(ChatNoticeMessageDao.class);
        daoClassList.add(PhoneFriendDao.class);
        daoClassList.add(FriendContactDao.class);
        daoClassList.add(RecentContactDao.class);
        daoClassList.add(FriendTagDao.class);
        daoClassList.add(FriendTagRelationDao.class);
        daoClassList.add(OrgStaffCardDao.class);
        daoClassList.add(MyGroupDao.class);
        daoClassList.add(ToonCardDao.class);
        daoClassList.add(ToonCardRecommendDao.class);
        daoClassList.add(TrendsDao.class);
        daoClassList.add(ColleagueGroupDao.class);
        daoClassList.add(UserCollectDao.class);
        daoClassList.add(ColleagueGroupRelationDao.class);
        daoClassList.add(MessageVoiceInfoDao.class);
        daoClassList.add(MessageVideoInfoDao.class);
        daoClassList.add(MessageImgInfoDao.class);
        daoClassList.add(MessageFileInfoDao.class);
    }

    /**
     * Example: contains(FeedDao.class) is true, while contains(CategoryDao.class) is false, since
     * that DAO is listed only in DaoBasicMaster.
     */
    public boolean contains(Class cls) {
        return daoClassList.contains(cls);
    }

    /**
     * Defaults to the Session identity scope, so entities loaded through one returned session are
     * cached and reused by key within that session.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Builds a session with the given scope over the same db and daoConfigMap as every other
     * session of this master; sessions do not share entity caches.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
