package com.syvero.toon.common.dao;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.dao.entity.CategoryDao;
import com.syvero.toon.common.dao.entity.Category_SubDao;
import com.syvero.toon.common.dao.entity.ChatBackGroundDao;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatNoticeMessageDao;
import com.syvero.toon.common.dao.entity.ChatOperateMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.DaoMaster;
import com.syvero.toon.common.dao.entity.DaoSession;
import com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.toon.common.dao.entity.DiscoveryHomeGroupCacheDao;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.FeedRelationDao;
import com.syvero.toon.common.dao.entity.GroupChatDesDao;
import com.syvero.toon.common.dao.entity.NoticeCatalogDao;
import com.syvero.toon.common.dao.entity.OrgStaffCardDao;
import com.syvero.toon.common.dao.entity.PersonalInterestDao;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.common.dao.entity.StaffFeedDao;
import com.syvero.toon.common.dao.entity.TrendsDao;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Database Module<br>
 * Processing of application-related and business data access - read and write and so on<br>
 */
public class ToonDB {

	/**
	 * The value of the database version number
	 */
	public static final int VERSION = 140;

	/**
	 * Versions up to this one are not migrated; their table data is cleaned
	 */
	private static final int DEFAULT_VERSION = 133;

	/**
	 * Process-wide; replaced by open() each time a user's database is opened and cleared by
	 * close().
	 */
	private static DaoSession session;

	/**
	 * Static, so close() can release it even after the instance reference has been dropped.
	 */
	private static ToonSQLiteOpenhelper helper;
	private static ToonDB instance = null;
	private Database db;
	private SQLiteDatabase sdb;
	/**
	 * The suffix of the database name
	 */
	public static final String DATABASE_NAME_SUFFIX = "_toon.db";

	private String userId;

	/**
	 * Opens the database of the given user
	 */
	private void open(String userId) {
		/* Database name */
		String name = userId + DATABASE_NAME_SUFFIX;

			/* The database and version are in unison */
			helper = new ToonSQLiteOpenhelper(AppContextUtils.getAppContext(), name, null);
		// Opens through the encrypted path with an empty key string; the raw handle below is the
		// SQLCipher database behind it.
		db = helper.getEncryptedWritableDb("");
		sdb = (SQLiteDatabase) db.getRawDatabase();

		DaoMaster master = new DaoMaster(db);
		session = master.newSession();
	}

	/**
	 * The open database is used to manage data processing of multiple collaborating entities
	 *
	 * @param userId
	 *            User identification
	 *
	 * @return the current instance
	 */
	public static synchronized ToonDB create(String userId) {
		try {
			// All methods need to guarantee that instance must not be empty
			if (instance == null) {
				// First call: opens whatever user id is passed, even null or empty, which yields a
				// database named from "null" plus the suffix.
				instance = new ToonDB();
				// The userId setup must be done first so that the database name can be retrieved 
				instance.userId = userId;
				instance.open(userId);
			} else {
				// Reopens only when a different, non-empty user id is given; a null or empty id
				// keeps the current database.
				if (instance.db != null && !TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
					//delete old null_toon.db
					AppContextUtils.getAppContext().deleteDatabase("null" + ToonDB.DATABASE_NAME_SUFFIX);
					// Closure of the current user database 
					close();
					// close() has already set instance to null, so a fresh object is built rather
					// than reusing the old one.
					instance = new ToonDB();
					// The userId setup must be done first so that the database name can be retrieved 
					instance.userId = userId;
					instance.open(userId);
				}
			}
		} catch (Exception e) {
			// A failure is only logged, so callers may get null or an instance whose db was never
			// opened.
			e.printStackTrace();
			ToonLog.log_e("database", e + "Database create Exception");
		}
		return instance;

	}

	/**
	 * Shut down the database for multiple users
	 */
	public static void close() {
		if (instance != null) {
			if (instance.db != null) {
				// The database is closed before the helper so no open handle keeps the file in
				// use.
				instance.db.close();
			}
			if (!TextUtils.isEmpty(instance.userId)) {
				instance.userId = null;
			}
			instance = null;
		}
		if (helper != null) {
			helper.close();
		}
		// Be sure to shut down as, cannot delete the database when occupied is disabled
		helper = null;
		// Dropping the session makes stale DAO access fail instead of writing to a closed
		// database.
		session = null;
	}

	/**
	 * @return dbname, "" if not retrieved
	 */
	public static String getDBName() {
		/* To ensure that the database is open */
		if (helper != null) {
			// Returns the file name the helper was built with, for example "u42_toon.db" for user
			// "u42".
			return helper.getDatabaseName();
		} else {
			return "";
		}
	}

	/**
	 * get session
	 *
	 * @return
	 */
	public DaoSession getSession() {
		return session;
	}

	/**
	 * The direct use of db to generate sdb just influences the return type
	 *
	 * @return
	 */
	public SQLiteDatabase getDatabase() {

		// Reuses the cached raw handle only while it is still open.
		if (sdb != null && sdb.isOpen()) {

			return sdb;

		} else {

			ToonLog.log_e("database", "database not open!");

			// Once again, the database should be opened and executed the operation again

			ToonDB current = ToonDB.create(userId);

			// Reads db of the instance create() returns, which may be a newly opened one rather
			// than this object.
			sdb = (SQLiteDatabase) current.db.getRawDatabase();

			return sdb;

		}

	}

	/**
	 * Open helper that creates the greenDAO tables and upgrades them between versions
	 */
	static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {

		public ToonSQLiteOpenhelper(Context context, String name,
				android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, VERSION);
		}

		@Override
		public void onCreate(Database db) {
			DaoMaster.createAllTables(db, false);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			try {
				// Walks every version from oldVersion up to and including newVersion, applying
				// each step in order.
				for (; oldVersion <= newVersion; oldVersion++) {
					/* too old to migrate: clean the table data and stop */
					if (oldVersion <= DEFAULT_VERSION){
						ToonLog.log_e("ToonDB","currentVersion:"+ oldVersion +
								" newVersion:"+ newVersion);
						ToonDBMMigrationHelper.getInstance().cleanTableData(db);
						break;
					}
					// Each case migrates the tables whose schema changed at that version; several
					// tables recur because they changed more than once.
					switch (oldVersion){
						case 134:
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									ChatOperateMessageDao.class,
									RecentNoticeDao.class,
									RecentConversationDao.class
							);
							break;
						case 135 :
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									ChatOperateMessageDao.class,
									ChatNoticeMessageDao.class,
									ChatSingleMessageDao.class,
									ChatGroupMessageDao.class,
									FeedRelationDao.class,
									CategoryDao.class,
									Category_SubDao.class);
							break;
						case 136 :
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									PersonalInterestDao.class);
							break;
						case 137 :
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,

									FeedRelationDao.class,
									GroupChatDesDao.class
							);
							break;
						case 138 :
							//后续特殊表结构或者升级，在这里单独增加
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									DiscoveryHomeCacheDao.class,
									DiscoveryHomeGroupCacheDao.class,
									RecentNoticeDao.class,
									RecentConversationDao.class,
									FeedRelationDao.class,
									GroupChatDesDao.class);
							break;
						case 139 :
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									PersonalInterestDao.class
							);
							break;
						case 140 : {
							//add table
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db,
									TrendsDao.class, StaffFeedDao.class, ChatBackGroundDao.class, ColleagueGroupDao.class, OrgStaffCardDao.class);
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db, GroupChatDesDao.class
									, NoticeCatalogDao.class, RecentConversationDao.class
									, RecentNoticeDao.class, ChatGroupMessageDao.class
									, ChatNoticeMessageDao.class, ChatSingleMessageDao.class
									, ChatOperateMessageDao.class);
							ToonDBMMigrationHelper.getInstance().migrateSpecify(db, FeedDao.class);
							//clean routeInfo and reLogin
							if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())){
								SharedPreferencesUtil.getInstance()
										.putIsLoginSuccess(true);
								SharedPreferencesUtil.getInstance()
										.putRouterInfo("");
								SharedPreferencesUtil.getInstance()
										.putRouterServer("");
							}

							break;
						}
						default:
							break;
					}
					ToonLog.log_d("database","----->migrate from schema to schema: " + oldVersion +
							"to" + newVersion);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToonLog.log_e("database", e+"----->Could not migrate from schema from schema: " + oldVersion +  "to" + newVersion);
			}

		}

	}

}
