package com.syvero.toon.common.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FeedRelationDao;
import com.syvero.toon.common.dao.entity.FriendContactDao;
import com.syvero.toon.common.dao.entity.FriendTagDao;
import com.syvero.toon.common.dao.entity.FriendTagRelationDao;
import com.syvero.toon.common.dao.entity.GroupChatDesDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberRelationDao;
import com.syvero.toon.common.dao.entity.MessageImgInfoDao;
import com.syvero.toon.common.dao.entity.MessageVideoInfoDao;
import com.syvero.toon.common.dao.entity.MessageVoiceInfoDao;
import com.syvero.toon.common.dao.entity.MyGroupDao;
import com.syvero.toon.common.dao.entity.OrgStaffCardDao;
import com.syvero.toon.common.dao.entity.PhoneFriendDao;
import com.syvero.toon.common.dao.entity.RecentContactDao;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.StopAreaDao;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dao.entity.ToonCardRecommendDao;
import com.syvero.toon.common.dao.entity.UserCollectDao;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Database Module
 * Used to handle encrypted data
 */
public class ToonEncryDB {

	/**
	 * The value of the database version number
	 */
	public static final int VERSION = 1;


	private static ToonEncryDB instance;

	private static ToonDevOpenhelper helper;

	/**
	 * Public static; replaced on every open() and shared by all callers.
	 */
	public static EncryDatabase enDB;

	public String userId;

	/**
	 * The suffix of the database name
	 */
	public static final String DATABASE_NAME_SUFFIX = "_toon_en.db";

	/**
	 * Holds the file name of the most recently opened user, for example "u42_toon_en.db".
	 */
	public static String dbName;

	/**
	 * Opens the encrypted database of the given user
	 */
	private void open(String userId) {
		/* Database name */
		dbName = userId + DATABASE_NAME_SUFFIX;
		/* The database and version are in unison */
		helper = new ToonDevOpenhelper(ToonApplication.getInstance(), dbName, null);
		enDB = new EncryDatabase();
		// The key is the MD5 string of the user id, so the same user always reopens with the same
		// key.
		enDB.setDatabase(helper, EncryptUtil.getMD5Str(userId));
		onMigration();
	}

	public void onMigration(){
		// Runs once per user: the flag is kept for each user id.
		if (!SharedPreferencesUtil.getInstance().getIsEncryDBMigration(userId)) {
			// Calls onUpgrade directly with version 0; the target is always 1 here.
			helper.onUpgrade(enDB.getDatabase(), 0, VERSION);
			SharedPreferencesUtil.getInstance().putIsEncryDBMigration(userId, true);
		}
	}

	/**
	 * open an encrypted database
	 *
	 * @param userId
	 *            User identification
	 *
	 */
	public static synchronized ToonEncryDB create(String userId) {
		try {
			// All methods need to guarantee that instance must not be empty
			if (instance == null) {
				instance = new ToonEncryDB();
				// The userId setup must be done first so that the database name can be retrieved
				instance.userId = userId;
				instance.open(userId);
			} else {
				// Unlike ToonDB, a switch does not require an open database; a null or empty id
				// keeps the current one.
				if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
					//delete old null_toon_en.db
					AppContextUtils.getAppContext().deleteDatabase("null" + ToonEncryDB.DATABASE_NAME_SUFFIX);
					//Close the current user database
					close();
					instance = new ToonEncryDB();
					// The userId setup must be done first so that the database name can be retrieved
					instance.userId = userId;
					instance.open(userId);
				}
			}
		} catch (Exception e) {
			// Failures are logged and the current instance, possibly null, is still returned.
			e.printStackTrace();
			Log.e("database", e + "Database create Exception");
		}
		return instance;

	}

	/**
	 * Switch off multiuser database
	 */
	public static void close() {
		if (instance != null) {
			if (enDB != null) {
				enDB.close();
			}
			if (!TextUtils.isEmpty(instance.userId)) {
				instance.userId = null;
			}
			instance = null;
		}
		// The helper must be closed before the file can be deleted on the next user switch.
		if (helper != null) {
			helper.close();
		}
		// Be sure to shut down as, cannot delete the database when occupied is disabled
		helper = null;
	}

	/**
	 * Get the session of the encrypted database
	 *
	 * @return
	 */
	public DaoSession getSession() {
		return enDB.getSession();
	}

	/**
	 * Get a database that can use this database to add, delete, change data operations
	 *
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		return enDB.getEncryDatabase();
	}

	/**
	 * check is entity is in defined entity list
	 *
	 * @param cls
	 * @return
	 */
	public boolean contains(Class  cls ){
		return enDB.getMaster().contains(cls);
	}


	static class ToonDevOpenhelper extends DatabaseOpenHelper {

		public ToonDevOpenhelper(Context context, String name,
								 SQLiteDatabase.CursorFactory factory) {
			// The factory argument is not passed on; only the name and VERSION reach the base
			// helper.
			super(context, name, VERSION);
		}

		@Override
		public void onCreate(Database db) {
			// The true flag makes table creation tolerate tables that already exist.
			DaoEncryMaster.createAllTables(db, true);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			try {
				switch (newVersion) {
					case 1:
						// Copies from the plain ToonDB file, which must already be open, or the
						// name is empty and the attach fails.
						String srcDBName = ToonDB.getDBName();
						try{
							// The empty key string is used to attach the source database.
							ToonDBMigrationDataHelper.getInstance().migrateData(db, srcDBName, "",
									FeedDao.class,
									FeedRelationDao.class,
									StopAreaDao.class,
									ChatOperateMessageDao.class,
									ChatGroupMessageDao.class,
									ChatSingleMessageDao.class,
									GroupChatDesDao.class,
									GroupChatMemberDao.class,
									MessageVoiceInfoDao.class,
									MessageVideoInfoDao.class,
									MessageImgInfoDao.class,
									GroupChatMemberRelationDao.class,
									RecentConversationDao.class,
									PhoneFriendDao.class,
									FriendContactDao.class,
									RecentContactDao.class,
									FriendTagDao.class,
									FriendTagRelationDao.class,
									OrgStaffCardDao.class,
									MyGroupDao.class,
									ToonCardDao.class,
									ToonCardRecommendDao.class,
									ColleagueGroupDao.class,
									UserCollectDao.class
							);
							// A failure inside the copy is caught here and logged, so the caller
							// still marks the migration as done.
							break;
						}catch(Exception e){
							e.printStackTrace();
						}
				}
				android.util.Log.d("database", "----->migrate from schema to schema: " + oldVersion + "to" + newVersion);
			} catch (Exception e) {
				e.printStackTrace();
				android.util.Log.e("database", e+"----->Could not migrate from schema from schema: " + oldVersion +  "to" + newVersion);
			}

		}

	}

}
