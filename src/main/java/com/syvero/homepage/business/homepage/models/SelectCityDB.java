/*
 * Stores the downloaded city list in a local SQLite table through the project's BaseDao and reads
 * it back, either whole or filtered by substring. Inserts use compiled statements whose five
 * placeholders are bound in the same column order the insert SQL is built with. The batch method
 * wraps all its inserts in one transaction. Reads map columns by position into new SelectCity
 * objects, turning empty or null strings into empty strings. One shared instance is handed out
 * through getInstance.
 */
package com.syvero.homepage.business.homepage.models;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.dao.entity.SelectCityDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class SelectCityDB extends BaseDao {
    private static final String TABLE_NAME = "select_city";

    private static SelectCityDB mInstance;

    @Override
    public void initAccess() {
    }

    /**
     * 单例获取城市数据存储
     *
     * @return
     */
    public static SelectCityDB getInstance() {
        // Creates the shared instance on first use. connectionToonDB runs on every call, not only
        // the first, before the instance is returned.
        if (mInstance == null) {
            synchronized (SelectCityDB.class) {
                mInstance = new SelectCityDB();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 新增城市数据
     */
    public long addCityMessage(SQLiteDatabase db, String strInsertSQL, SelectCity selectCity) {
        // Holds the row id returned by executeInsert, or -1 when anything in the insert throws.
        // Failures are logged rather than rethrown.
        long count = -1;
        SQLiteStatement sqLiteStatement = null;
        try {
            // Both arguments are optional, so the method works on its own as well as inside
            // addCityMessageList. That caller passes its transaction database and prebuilt SQL, so
            // neither is rebuilt per row.
            if (db == null) {
                db = getDatabase(SelectCityDao.class);
            }
            if (TextUtils.isEmpty(strInsertSQL)) {
                // The column order here (Initial, Code, Name, ParentId, TitlePinYin) must match
                // the bind indices 1 to 5 in bindValues.
                strInsertSQL = DBUtils.buildInsertSql(TABLE_NAME, SelectCityDao.Properties.Initial.columnName, SelectCityDao.Properties.Code.columnName, SelectCityDao.Properties.Name.columnName, SelectCityDao.Properties.ParentId.columnName, SelectCityDao.Properties.TitlePinYin.columnName).toString();
            }
            sqLiteStatement = db.compileStatement(strInsertSQL);
            count = bindValues(sqLiteStatement, selectCity).executeInsert();

        } catch (Exception e) {
            ToonLog.log_e("database", "addChatOperateMessage is failed:" + e.getMessage());
            count = -1;
        } finally {
            // The compiled statement is closed on every path, including after a failed insert.
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }

        return count;
    }

    /**
     * 批量插入城市数据
     *
     * @param operates
     */
    public void addCityMessageList(List<SelectCity> operates) {
        // Locks on the AbstractDao class object, so this batch cannot overlap any other code that
        // synchronizes on the same class.
        synchronized (AbstractDao.class) {
            // A null or empty list is only logged. No database is opened and nothing is written.
            if (operates != null && operates.size() != 0) {
                SQLiteDatabase db = getDatabase(SelectCityDao.class);
                //预编译
                String strInsertSQL = DBUtils.buildInsertSql(TABLE_NAME, SelectCityDao.Properties.Initial.columnName, SelectCityDao.Properties.Code.columnName, SelectCityDao.Properties.Name.columnName, SelectCityDao.Properties.ParentId.columnName, SelectCityDao.Properties.TitlePinYin.columnName).toString();
                try {
                    db.beginTransaction();
                    // Null entries are skipped. Because addCityMessage catches its own errors, a
                    // row that fails to insert does not stop the loop. The transaction is still
                    // marked successful for the rows that were inserted.
                    for (SelectCity operate : operates) {
                        if (operate != null) {
                            addCityMessage(db, strInsertSQL, operate);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ToonLog.log_e("database", "addChatOperateMessageList is failed:" + e.getMessage());
                } finally {
                    // Commits if setTransactionSuccessful was reached; otherwise rolls back every
                    // insert from this batch.
                    db.endTransaction();
                }
            } else {
                ToonLog.log_e("database", "addChatOperateMessageList is failed: 插入批量数据为空");
            }
        }
    }

    // 查询城市列表
    public List<SelectCity> getCityList() {
        // Stays null only when the cursor is null. A table with no rows gives an empty list.
        List<SelectCity> bezierGroup = null;
        String selectSql = "select * from " + TABLE_NAME;
        Cursor sc = getDatabase(SelectCityDao.class).rawQuery(selectSql, null);
        try {
            if (sc != null) {
                bezierGroup = new ArrayList<>();
                while (sc.moveToNext()) {
                    SelectCity messageTag = new SelectCity();
                    // Columns are read by position from 1 to 5, skipping column 0. This relies on
                    // select * returning Initial, Code, Name, ParentId and TitlePinYin in that
                    // order after the first column.
                    messageTag.setInitial(TextUtils.isEmpty(sc.getString(1)) ? "" : sc.getString(1));
                    messageTag.setCode(TextUtils.isEmpty(sc.getString(2)) ? "" : sc.getString(2));
                    messageTag.setName(TextUtils.isEmpty(sc.getString(3)) ? "" : sc.getString(3));
                    messageTag.setParentId(TextUtils.isEmpty(sc.getString(4)) ? "" : sc.getString(4));
                    messageTag.setTitlePinYin(TextUtils.isEmpty(sc.getString(5)) ? "" : sc.getString(5));
                    bezierGroup.add(messageTag);
                }
            }
        } catch (Exception e) {
            // On a read error the list built so far is returned, so the result may hold only part
            // of the table.
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (sc != null) {
                sc.close();
            }
        }
        return bezierGroup;
    }

    // 根据关键字查询城市列表
    public List<SelectCity> SearchKeygetCityList(String key) {
        List<SelectCity> bezierGroup = null;
        // Both placeholders get the same pattern, so a row matches when the key appears anywhere
        // in either its name or its pinyin title. For the key an, the pattern is %an%.
        String selectSql = "select * from " + TABLE_NAME + " where " + SelectCityDao.Properties.Name.columnName + " like ? or " + SelectCityDao.Properties.TitlePinYin.columnName + " like ?";
        String pattern = "%" + key + "%";
        Cursor sc = getDatabase(SelectCityDao.class).rawQuery(selectSql, new String[]{pattern, pattern});
        try {
            if (sc != null) {
                bezierGroup = new ArrayList<>();
                while (sc.moveToNext()) {
                    SelectCity messageTag = new SelectCity();
                    messageTag.setInitial(TextUtils.isEmpty(sc.getString(1)) ? "" : sc.getString(1));
                    messageTag.setCode(TextUtils.isEmpty(sc.getString(2)) ? "" : sc.getString(2));
                    messageTag.setName(TextUtils.isEmpty(sc.getString(3)) ? "" : sc.getString(3));
                    messageTag.setParentId(TextUtils.isEmpty(sc.getString(4)) ? "" : sc.getString(4));
                    messageTag.setTitlePinYin(TextUtils.isEmpty(sc.getString(5)) ? "" : sc.getString(5));
                    bezierGroup.add(messageTag);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (sc != null) {
                sc.close();
            }
        }
        return bezierGroup;
    }

    // 根据名称模糊查询
    public List<SelectCity> getCityListOfName(String cityName) {
        List<SelectCity> bezierGroup = null;
        // Matches on the name column only, with the name anywhere in the stored string.
        String selectSql = "select * from " + TABLE_NAME + " where " + SelectCityDao.Properties.Name.columnName + " like ?";
        Cursor sc = getDatabase(SelectCityDao.class).rawQuery(selectSql, new String[]{"%" + cityName + "%"});
        try {
            if (sc != null) {
                bezierGroup = new ArrayList<>();
                while (sc.moveToNext()) {
                    SelectCity messageTag = new SelectCity();
                    messageTag.setInitial(TextUtils.isEmpty(sc.getString(1)) ? "" : sc.getString(1));
                    messageTag.setCode(TextUtils.isEmpty(sc.getString(2)) ? "" : sc.getString(2));
                    messageTag.setName(TextUtils.isEmpty(sc.getString(3)) ? "" : sc.getString(3));
                    messageTag.setParentId(TextUtils.isEmpty(sc.getString(4)) ? "" : sc.getString(4));
                    messageTag.setTitlePinYin(TextUtils.isEmpty(sc.getString(5)) ? "" : sc.getString(5));
                    bezierGroup.add(messageTag);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getListByStatus is failed " + e);
        } finally {
            if (sc != null) {
                sc.close();
            }
        }
        return bezierGroup;
    }

    /**
     * 清空城市数据表
     */
    public void clear() {
        // Removes every row in the table. The insert methods only add rows and never call this.
        getDatabase(SelectCityDao.class).execSQL("DELETE FROM " + TABLE_NAME);
    }

    /**
     * 兼容预编译值的处理
     *
     * @param sqLiteStatement
     * @param operate
     */
    private SQLiteStatement bindValues(SQLiteStatement sqLiteStatement, SelectCity operate) {
        // Returns null when either argument is null. In addCityMessage, executeInsert on that null
        // throws, and the catch turns the failure into -1.
        if (sqLiteStatement == null || operate == null) {
            return null;
        }
        // After clearing, any placeholder not bound below stays NULL, so a null field is stored as
        // NULL rather than being bound.
        sqLiteStatement.clearBindings();
        if (operate.getInitial() != null) {
            sqLiteStatement.bindString(1, operate.getInitial());
        }
        if (operate.getCode() != null) {
            sqLiteStatement.bindString(2, operate.getCode());
        }
        if (operate.getName() != null) {
            sqLiteStatement.bindString(3, operate.getName());
        }
        if (operate.getParentId() != null) {
            sqLiteStatement.bindString(4, operate.getParentId());
        }
        if (operate.getTitlePinYin() != null) {
            sqLiteStatement.bindString(5, operate.getTitlePinYin());
        }
        return sqLiteStatement;
    }

}
