/*
 * Reads and writes the notice_catalog table, which holds two kinds of rows: notice catalogs keyed
 * by catalog id and notification apps keyed by app code. Most reads run raw SQL built by DBUtils
 * and map cursor columns by position, while getCatalogs goes through the greenDAO query builder
 * instead. Single-row writes compile a statement, fill it through one of the two bindValues
 * overloads and execute it. The two batch methods prebuild their SQL once, then for each item
 * check whether its key exists and update or insert inside one transaction. Failures are logged
 * and swallowed, so callers get null, 0, false or an empty list rather than an exception.
 */
package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.NoticeCatalog;
import com.syvero.toon.common.dao.entity.NoticeCatalogDao;
import com.syvero.toon.common.toontnp.notice.TNPNoticeTypeVo;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class NoticeCatalogDBMgr extends BaseDao{

    /**
     * Created lazily by getInstance under a class lock and then shared by every caller.
     */
    private static NoticeCatalogDBMgr instance;

    @Override
    public void initAccess() {}

    public static NoticeCatalogDBMgr getInstance() {
        if (instance == null) {
            synchronized (NoticeCatalogDBMgr.class) {
                if (instance == null) {
                    instance = new NoticeCatalogDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller goes
        // through connectionToonDB before using the DAO.
        instance.connectionToonDB();
        return instance;
    }

    /**
     * 获取消息应用详情
     */
    public TNPNotificationAppInfo getAppInfo(String app_code) {
        // Stays null when no row has this app code or the query fails, so callers must handle a
        // null result.
        Cursor cursor = null;
        TNPNotificationAppInfo appInfo = null;
        String selection=" where " + NoticeCatalogDao.Properties.App_code.columnName + "=?";
        try {
            // The six columns are selected in the order app_code, name, image, button number,
            // status, pinyin; cursor2NoticeApp reads them back by index 0 to 5, so both lists must
            // change together.
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(DBUtils.buildSelectSql("notice_catalog",
                    selection, NoticeCatalogDao.Properties.App_code.columnName,
                    NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName, NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName).toString(), new String[]{app_code});
            // Only the first matching row is mapped; any further rows with the same app code are
            // ignored.
            if (cursor != null && cursor.moveToFirst()) {
                appInfo = cursor2NoticeApp(cursor);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getAppInfo is failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return appInfo;
    }
    /**
     * 根据app_code获取btnNumber
     */
    public int getBtnNumberBySessionId(String sessionId) {
        Cursor cursor = null;
        // 0 is returned both when no row matches and when the query fails, so it cannot be told
        // apart from a stored button number of 0.
        int btnNumber = 0;
        String selection = " where " + NoticeCatalogDao.Properties.App_code.columnName + "=?";
        try {
            // The session id is matched against the app_code column, and only the button number
            // column is selected, so it is read at index 0.
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(DBUtils.buildSelectSql("notice_catalog",
                    selection,
                    NoticeCatalogDao.Properties.Btn_number.columnName).toString(), new String[]{sessionId});
            if (cursor != null && cursor.moveToFirst()) {
                btnNumber = cursor.getInt(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getAppInfo is failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return btnNumber;
    }
    /**
     * 所有通知分类（有分类 id 的行），按 displayOrder 排序。行由上面的 SQL 写入，会话里缓存的实体先丢掉，读到的才是库里的
     */
    public List<NoticeCatalog> getCatalogs() {
        try {
            NoticeCatalogDao dao = getSession(NoticeCatalogDao.class).getNoticeCatalogDao();
            dao.detachAll();
            // The non-null catalog id filter leaves out rows that carry no catalog id, such as
            // rows written only as app info.
            return dao.queryBuilder()
                    .where(NoticeCatalogDao.Properties.CatalogId.isNotNull())
                    .orderAsc(NoticeCatalogDao.Properties.DisplayOrder).list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getCatalogs is failed " + e.getMessage());
            // On failure an empty list is returned, unlike getCatalogIds, which returns null.
            return new ArrayList<>();
        }
    }

    /**
     * 获取所有分类id(根据displayOrder排序)
     */
    public List<Integer> getCatalogIds(){
        Cursor cursor=null;
        String orderBy=" ORDER BY "+NoticeCatalogDao.Properties.DisplayOrder.columnName;
        List<Integer> catalogIds=null;
        try {
            // No where clause is used: every row is read in display order, and rows with a NULL
            // catalog id are skipped in the loop below.
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(DBUtils.buildSelectSql("notice_catalog",
                    orderBy, NoticeCatalogDao.Properties.CatalogId.columnName).toString(),null);
            if(cursor==null){
                // Null signals that the read failed, while an empty list means the table has no
                // catalog ids.
                return null;
            }
            catalogIds=new ArrayList<>();
            while(cursor.moveToNext()){
                if(!cursor.isNull(0)){
                    catalogIds.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getCatalogIds is failed " + e.getMessage());
            return null;
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return catalogIds;
    }

    /**
     * 删除分类
     */
    public void deleteCatalog(String deleteSql, String catalogId){
        SQLiteStatement statement = null;
        try {
            // Callers may pass a prebuilt delete statement; when it is empty, one is built whose
            // only parameter is the catalog id.
            deleteSql = TextUtils.isEmpty(deleteSql)? DBUtils.buildDeleteSql("notice_catalog",
                    NoticeCatalogDao.Properties.CatalogId.columnName).toString():deleteSql;
            statement = getDatabase(NoticeCatalogDao.class) .compileStatement(deleteSql);
            // The id is parsed as an int, so a non-numeric catalogId throws NumberFormatException,
            // which is caught and logged, and nothing is deleted.
            statement.bindLong(1, Integer.parseInt(catalogId));
            statement.executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteCatalog is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }
    /**
     * 删除app_code
     */
    public void deleteAppInfo(String deleteSql, String app_code){
        SQLiteStatement statement = null;
        try {
            // Same pattern as deleteCatalog, except the key is the app code bound as text at
            // parameter 1, so a supplied statement must use that as its first placeholder.
            deleteSql = TextUtils.isEmpty(deleteSql) ? DBUtils.buildDeleteSql("notice_catalog",
                    NoticeCatalogDao.Properties.App_code.columnName).toString() : deleteSql;
            statement = getDatabase(NoticeCatalogDao.class).compileStatement(deleteSql);
            statement.bindString(1, app_code);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteAppInfo is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 添加分类信息
     * @param db            数据库实例
     * @param insertSql     预插入语句
     * @param catalogInfo   待插入bean实例
     */
    private void addCatalog(SQLiteDatabase db, String insertSql, TNPNoticeTypeVo catalogInfo){
        SQLiteStatement statement = null;
        try {
            // Passing the batch's db lets the insert run inside the transaction opened by
            // addOrUpdateType; a null db falls back to getDatabase.
            db = db == null ? getDatabase(NoticeCatalogDao.class) : db;
            // The five columns are listed in the order bindValues fills parameters 1 to 5, so a
            // caller-supplied insertSql must use the same order.
            insertSql = TextUtils.isEmpty(insertSql)? DBUtils.buildInsertSql("notice_catalog",
                    NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.DisplayOrder.columnName,NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.CatalogId.columnName).toString():insertSql;
            statement = db.compileStatement(insertSql);
            // The statement is compiled fresh here, so any parameter bindValues skips because its
            // value is null stays NULL in the inserted row.
            bindValues(statement, catalogInfo).executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "addCatalog is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 添加消息应用
     * @param db            数据库实例
     * @param insertSql     预插入语句
     * @param appInfo   待插入bean实例
     */
    private void addAppInfo(SQLiteDatabase db, String insertSql, TNPNotificationAppInfo appInfo){
        SQLiteStatement statement = null;
        try {
            db = db == null ? getDatabase(NoticeCatalogDao.class) : db;
            // Six parameters in the order the app-info bindValues binds them: title, icon, button
            // number, delete flag, pinyin, then the app id at position 6.
            insertSql = TextUtils.isEmpty(insertSql)? DBUtils.buildInsertSql("notice_catalog",
                    NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                    NoticeCatalogDao.Properties.CatalogId.columnName).toString():insertSql;
            statement = db.compileStatement(insertSql);
            bindValues(statement, appInfo).executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "addAppInfo is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 更新分类信息
     * @param db            数据库实例
     * @param updateSql     预更新语句
     * @param catalogInfo   待更新bean实例
     */
    private void updateCatalog(SQLiteDatabase db, String updateSql, TNPNoticeTypeVo catalogInfo){
        SQLiteStatement statement = null;
        try {
            db = db == null ? getDatabase(NoticeCatalogDao.class) : db;
            // The same binder as the insert is reused, so the update must take name, image, order
            // and status as parameters 1 to 4 and the catalog id as parameter 5.
            updateSql = TextUtils.isEmpty(updateSql)?DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.CatalogId.columnName},
                    NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.DisplayOrder.columnName,NoticeCatalogDao.Properties.Status.columnName).toString():updateSql;
            statement = db.compileStatement(updateSql);
            // A field that is null in catalogInfo is left unbound and so is written as NULL,
            // overwriting the stored value rather than keeping it.
            bindValues(statement, catalogInfo).executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "updateCatalog is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 更新消息应用
     * @param db            数据库实例
     * @param updateSql     预更新语句
     * @param appInfo   待更新bean实例
     */
    public void updateAppInfo(SQLiteDatabase db, String updateSql, TNPNotificationAppInfo appInfo){
        SQLiteStatement statement = null;
        try {
            // Public so other callers can update a single app row; with a null db and empty
            // updateSql it builds both itself.
            db = db == null ? getDatabase(NoticeCatalogDao.class) : db;
            // The key app_code must be the sixth parameter, matching where bindValues binds the
            // app id.
            updateSql = TextUtils.isEmpty(updateSql)?DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.App_code.columnName},
                    NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName).toString():updateSql;
            statement = db.compileStatement(updateSql);
            bindValues(statement, appInfo).executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "updateAppInfo is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }


    /**
     * 判断分类是否存在
     * @param catalogId 分类id
     */
    public boolean isExist(String catalogId) {
        // Builds " where <catalog id column>=?" through DBUtils.buildColumn, with the catalog id
        // bound as the single text argument.
        StringBuilder where = new StringBuilder(" where ");
        DBUtils.buildColumn(where,"notice_catalog",NoticeCatalogDao.Properties.CatalogId.columnName);
        where .append("=?");
        Cursor cursor = null;
        try {
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(DBUtils.buildSelectSql("notice_catalog",
                            where.toString(), NoticeCatalogDao.Properties.Id.columnName).toString(), new String[]{catalogId});
            if(cursor==null){
                return false;
            }
            final int cursorCount = cursor.getCount();
            // Only the row count matters; the selected Id column is never read.
            return cursorCount > 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "isExist is failed:" + e.getMessage());
            // A failed query reads as not existing, so addOrUpdateType would then try an insert
            // for that catalog.
            return false;
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * 判断消息应用是否存在
     * @param app_code 消息应用编码
     */
    private boolean isAppInfoExist(String app_code){
        // Same existence check as isExist, but keyed on the app_code column.
        StringBuilder where = new StringBuilder(" where ");
        DBUtils.buildColumn(where,"notice_catalog",NoticeCatalogDao.Properties.App_code.columnName);
        where .append("=?");
        Cursor cursor = null;
        try {
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(DBUtils.buildSelectSql("notice_catalog",
                    where.toString(), NoticeCatalogDao.Properties.Id.columnName).toString(), new String[]{app_code});
            if(cursor==null){
                return false;
            }
            final int cursorCount = cursor.getCount();
            return cursorCount > 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "isAppInfoExist is failed:" + e.getMessage());
            return false;
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
    }


    /**
     * 添加或更新分类
     */
    public void addOrUpdateType(List<TNPNoticeTypeVo> catalogList){
        // Locks on AbstractDao.class, a lock shared by both batch methods here, so two batches
        // never interleave their check-then-write steps.
        synchronized (AbstractDao.class) {
            // A null list does nothing; no transaction is opened.
            if(catalogList!=null) {
                int size = catalogList.size();
                SQLiteDatabase db = getDatabase(NoticeCatalogDao.class);
                // The SQL is built once and passed to updateCatalog and addCatalog, which then
                // skip their own building because the strings are not empty.
                String updateSql = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.CatalogId.columnName},
                        NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.DisplayOrder.columnName,NoticeCatalogDao.Properties.Status.columnName).toString();
                String insertSql = DBUtils.buildInsertSql("notice_catalog", NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName, NoticeCatalogDao.Properties.DisplayOrder.columnName,
                        NoticeCatalogDao.Properties.Status.columnName,NoticeCatalogDao.Properties.CatalogId.columnName).toString();
                // The per-item writes run on this db inside one transaction, so their changes are
                // kept only if setTransactionSuccessful is reached.
                db.beginTransaction();
                try {
                    TNPNoticeTypeVo typeVo;
                    for (int i = 0; i < size; i++) {
                        typeVo = catalogList.get(i);
                        // Null items are skipped: for a list of three with a null in the middle,
                        // only the first and third are written.
                        if(typeVo == null) continue;
                        // Each item costs one existence query plus one write; for example, a
                        // catalog id already present leads to an update, and a new id leads to an
                        // insert.
                        if(isExist(typeVo.getCatalogId())) {
                            updateCatalog(db, updateSql, typeVo);
                        } else {
                            addCatalog(db, insertSql, typeVo);
                        }
                    }
                    // updateCatalog and addCatalog catch their own exceptions, so one failed item
                    // does not stop the loop, and the batch is still marked successful.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ToonLog.log_e("database", "addOrUpdateType is failed:" + e.getMessage());
                } finally {
                    db.endTransaction();
                }

            }
        }
    }
    /**
     * 添加或更新消息应用列表信息
     * @param appInfoList 消息应用列表信息
     */
    public void addOrUpdateAppInfo(List<TNPNotificationAppInfo> appInfoList){
        synchronized (AbstractDao.class) {
            if(appInfoList!=null) {
                int size = appInfoList.size();
                SQLiteDatabase db = getDatabase(NoticeCatalogDao.class);
                // Keyed on app_code; unlike addAppInfo's default statement, this insert names
                // App_code as the sixth column, which receives the app id.
                String updateSql = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.App_code.columnName},
                        NoticeCatalogDao.Properties.Name.columnName, NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.Btn_number.columnName,NoticeCatalogDao.Properties.Status.columnName,
                        NoticeCatalogDao.Properties.Title_pin_yin.columnName).toString();
                String insertSql = DBUtils.buildInsertSql("notice_catalog", NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.Btn_number.columnName,NoticeCatalogDao.Properties.Status.columnName,
                        NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                        NoticeCatalogDao.Properties.App_code.columnName).toString();
                db.beginTransaction();
                try {
                    TNPNotificationAppInfo appInfo;
                    for (int i = 0; i < size; i++) {
                        appInfo = appInfoList.get(i);
                        if(appInfo == null) continue;
                        // The app id is the value compared with app_code, and the same value is
                        // bound as the key when writing.
                        if(isAppInfoExist(appInfo.getAppId())) {
                            updateAppInfo(db, updateSql, appInfo);
                        } else {
                            addAppInfo(db, insertSql, appInfo);
                        }
                    }
                    // As in addOrUpdateType, failures inside updateAppInfo or addAppInfo are
                    // logged there and do not roll back the other items.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ToonLog.log_e("database", "addOrUpdateAppInfo is failed:" + e.getMessage());
                } finally {
                    db.endTransaction();
                }

            }
        }
    }


    /**
     * 绑定分类数据
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, TNPNoticeTypeVo catalogInfo){
        SQLiteStatement sqLiteStatement;
        // Returns null when either argument is null; the caller then calls execute on null, which
        // throws inside its try and is logged.
        if(statement!=null && catalogInfo!=null){
            if (catalogInfo.getCatalog() != null) {
                statement.bindString(1, catalogInfo.getCatalog());
            }
            if (catalogInfo.getNoticeimg() != null) {
                statement.bindString(2, catalogInfo.getNoticeimg());
            }
            if (catalogInfo.getDisplayOrder() != null) {
                // The display order is bound as text at parameter 3, while status at parameter 4
                // is always bound as a number.
                statement.bindString(3, catalogInfo.getDisplayOrder());
            }
            statement.bindLong(4, catalogInfo.getStatus());
            if(!TextUtils.isEmpty(catalogInfo.getCatalogId())) {
                // An empty catalog id leaves parameter 5 unbound, i.e. NULL; a non-numeric one
                // throws NumberFormatException, which is caught by the calling method.
                statement.bindLong(5, Integer.parseInt(catalogInfo.getCatalogId()));
            }
            sqLiteStatement = statement;
        }else{
            sqLiteStatement=null;
        }
        return sqLiteStatement;
    }
    /**
     * 绑定消息应用数据
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, TNPNotificationAppInfo appInfo){
        SQLiteStatement sqLiteStatement=null;
        if(statement!=null && appInfo!=null){
            if (appInfo.getAppTitle() != null) {
                statement.bindString(1, appInfo.getAppTitle());
            }
            if (appInfo.getAppLittleIcon() != null) {
                statement.bindString(2, appInfo.getAppLittleIcon());
            }
            // The button number is a nullable Integer; when present it is unboxed and bound as a
            // long at parameter 3.
            if (appInfo.getBtnNumber() != null) {
                statement.bindLong(3, appInfo.getBtnNumber());
            }
            // The delete flag is always bound and goes into the status column, which
            // cursor2NoticeApp reads back as isDelete.
            statement.bindLong(4, appInfo.getIsDelete());
            if(!TextUtils.isEmpty(appInfo.getAppTitlePinyin())) {
                statement.bindString(5, appInfo.getAppTitlePinyin());
            }
            // The app id is bound at 6 only when non-empty; otherwise the key or inserted value is
            // NULL.
            if (!TextUtils.isEmpty(appInfo.getAppId())){
                statement.bindString(6, appInfo.getAppId());
            }
            sqLiteStatement = statement;
        }
        return sqLiteStatement;
    }


    /**
     * 游标映射实体
     */
    private TNPNotificationAppInfo cursor2NoticeApp(Cursor cursor) {
        TNPNotificationAppInfo appInfo = new TNPNotificationAppInfo();
        // Column indexes follow the select list in getAppInfo: 0 app code, 1 name, 2 image, 3
        // button number, 4 status, 5 pinyin.
        appInfo.setAppId(cursor.getString(0));
        appInfo.setAppTitle(cursor.getString(1));
        appInfo.setAppLittleIcon(cursor.getString(2));
        appInfo.setBtnNumber(cursor.getInt(3));
        appInfo.setIsDelete(cursor.getInt(4));
        appInfo.setAppTitlePinyin(cursor.getString(5));
        return appInfo;
    }

}
