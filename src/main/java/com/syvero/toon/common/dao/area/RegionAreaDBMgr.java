/*
 * Stores and reads a region hierarchy in the "regionarea" table, where each row holds a name,
 * level, superior code, pinyin and code. A lazily created singleton is reconnected to the database
 * on every getInstance call. Writes go through addArea and updateArea, which compile an insert or
 * update statement and fill it through bindValues. addOrUpdateAreaList builds that SQL once and
 * runs every item inside one transaction under a lock on AbstractDao.class. Reads return the rows
 * under a given superior, ordered by code, as Area lists indexed from zero; getProvinces reads
 * superior 0, the value bindValues stores for a null superior.
 */
package com.syvero.toon.common.dao.area;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.RegionAreaDao;
import com.syvero.toon.common.dto.auth.TNPArea;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class RegionAreaDBMgr extends BaseDao {

    /**
     * Shared instance, created on the first getInstance call and kept afterwards.
     */
    private static RegionAreaDBMgr mInstance = null;

    private RegionAreaDBMgr() {

    }

    public static RegionAreaDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (RegionAreaDBMgr.class) {
                mInstance = new RegionAreaDBMgr();
            }
        }
        // Runs on every call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty because this class works through getDatabase and raw SQL, so it has no access
     * object to set up.
     */
    @Override
    public void initAccess() {

    }

    /**
     * True when at least one row has both this code and this superior. A query failure is logged
     * and reads as false.
     */
    public boolean isAreaExist(String code, String superior) {
        String sql_statement = "SELECT " + RegionAreaDao.Properties.Code.columnName + " FROM regionarea WHERE " + RegionAreaDao.Properties.Code.columnName + "=?" + " and " + RegionAreaDao.Properties.Superior.columnName + "=?";
        Cursor cursor = null;
        try {
            cursor = getDatabase(RegionAreaDao.class).rawQuery(sql_statement, new String[]{code, superior});
            // moveToFirst is false on an empty result, so no matching row falls through to false.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "isAreaExist is failed:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * A null db falls back to the region database. An empty add_sql builds the default insert over
     * name, regionLevel, superior, pinyin and code in that order, which matches parameters 1-5 of
     * bindValues. Passing both lets a batch reuse one connection and one SQL string. Errors are
     * logged, not thrown, so a failed row does not stop the caller.
     */
    public void addArea(SQLiteDatabase db, String add_sql, TNPArea area) {
        if (db == null) {
            db = getDatabase(RegionAreaDao.class);
        }
        String sql = add_sql;
        if (TextUtils.isEmpty(add_sql)) {
            sql = DBUtils.buildInsertSql("regionarea", RegionAreaDao.Properties.Name.columnName, RegionAreaDao.Properties.RegionLevel.columnName, RegionAreaDao.Properties.Superior.columnName, RegionAreaDao.Properties.Pinyin.columnName, RegionAreaDao.Properties.Code.columnName).toString();
        }
        SQLiteStatement stmt = null;
        try {
            stmt = db.compileStatement(sql);
            // A null area makes binding null; the NullPointerException on the next line is caught
            // and logged, so nothing is written.
            SQLiteStatement binding = bindValues(stmt, area);
            binding.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "addArea is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public void updateArea(SQLiteDatabase db, String update_sql, TNPArea area) {
        if (db == null) {
            db = getDatabase(RegionAreaDao.class);
        }
        String sql = update_sql;
        if (TextUtils.isEmpty(update_sql)) {
            sql = DBUtils.buildUpdateSql("regionarea", new String[]{RegionAreaDao.Properties.Code.columnName, RegionAreaDao.Properties.Superior.columnName}, RegionAreaDao.Properties.Name.columnName, RegionAreaDao.Properties.RegionLevel.columnName, RegionAreaDao.Properties.Superior.columnName, RegionAreaDao.Properties.Pinyin.columnName).toString();
        }
        SQLiteStatement stmt = null;
        try {
            stmt = db.compileStatement(sql);
            SQLiteStatement binding = bindValues(stmt, area);
            // The update SQL puts the WHERE parameters after the four SET columns, so slot 6 is
            // the superior key, "0" for a null superior as bindValues stores it.
            binding.bindString(6, area.getSuperior() == null ? "0" : area.getSuperior());
            binding.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "updateArea is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Because addArea and updateArea catch their own exceptions, one bad row is logged and skipped
     * while the others still commit. A null list throws before the transaction starts. The
     * AbstractDao.class lock is the same one that CardDBManager's writes take, so these batches
     * never run at the same time as those writes.
     */
    public void addOrUpdateAreaList(List<TNPArea> areas, boolean isUpdate) {
        synchronized (AbstractDao.class) {
            int size = areas.size();
            SQLiteDatabase db = getDatabase(RegionAreaDao.class);
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached. Otherwise every row written in the loop is rolled back.
            db.beginTransaction();
            try {
                String sql = "";
                if (isUpdate) {
                    sql = DBUtils.buildUpdateSql("regionarea", new String[]{RegionAreaDao.Properties.Code.columnName, RegionAreaDao.Properties.Superior.columnName}, RegionAreaDao.Properties.Name.columnName, RegionAreaDao.Properties.RegionLevel.columnName, RegionAreaDao.Properties.Superior.columnName, RegionAreaDao.Properties.Pinyin.columnName).toString();
                    // db is passed down so each row joins this transaction instead of opening its
                    // own connection.
                    for (int i = 0; i < size; i++) {
                        updateArea(db, sql, areas.get(i));
                    }

                } else {
                    sql = DBUtils.buildInsertSql("regionarea", RegionAreaDao.Properties.Name.columnName, RegionAreaDao.Properties.RegionLevel.columnName, RegionAreaDao.Properties.Superior.columnName, RegionAreaDao.Properties.Pinyin.columnName, RegionAreaDao.Properties.Code.columnName).toString();
                    for (int i = 0; i < size; i++) {
                        addArea(db, sql, areas.get(i));
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addAreaList is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Top-level rows ordered by code, with index giving each row's position from 0. For example,
     * three rows get 0, 1 and 2. No rows and a failed query both return null, never an empty list.
     */
    public List<Area> getProvinces() {
        String sql = "select name,code from regionarea where superior=0 order by code";
        Cursor cs = null;
        List<Area> result = null;
        try {
            cs = getDatabase(RegionAreaDao.class).rawQuery(sql, null);
            // The getCount check leaves result null for an empty result, so callers must handle
            // null.
            if (cs != null && cs.getCount() > 0) {
                result = new ArrayList<Area>();
                int index = 0;
                while (cs.moveToNext()) {
                    Area area = new Area();
                    area.setIndex(index);
                    area.setName(cs.getString(0));
                    area.setCode(cs.getString(1));
                    index++;
                    result.add(area);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getProvinces is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    /**
     * Direct children of the given superior code. The query and its null rules are the same as in
     * getDistrictsByCode; only the log text differs.
     */
    public List<Area> getCityByCode(String superior) {
        String sql = "select name,code from regionarea where superior=? order by code";
        Cursor cs = null;
        List<Area> result = null;
        try {
            cs = getDatabase(RegionAreaDao.class).rawQuery(sql, new String[]{superior});
            if (cs != null && cs.getCount() > 0) {
                result = new ArrayList<Area>();
                int index = 0;
                while (cs.moveToNext()) {
                    Area area = new Area();
                    area.setIndex(index);
                    area.setName(cs.getString(0));
                    area.setCode(cs.getString(1));
                    index++;
                    result.add(area);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getCityByCode is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    /**
     * Same query as getCityByCode, one level further down when given a city's code.
     */
    public List<Area> getDistrictsByCode(String superior) {
        String sql = "select name,code from regionarea where superior=? order by code";
        Cursor cs = null;
        List<Area> result = null;
        try {
            cs = getDatabase(RegionAreaDao.class).rawQuery(sql, new String[]{superior});
            if (cs != null && cs.getCount() > 0) {
                result = new ArrayList<Area>();
                int index = 0;
                while (cs.moveToNext()) {
                    Area area = new Area();
                    area.setIndex(index);
                    area.setName(cs.getString(0));
                    area.setCode(cs.getString(1));
                    index++;
                    result.add(area);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getDistrictsByCode is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }

        return result;
    }

    /**
     * Binds name, level, superior, pinyin and code to parameters 1-5; returns null when area is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, TNPArea area) {
        // Callers get null back and fail on their next call, which their own catch blocks log.
        if (area == null)
            return null;

        stmt.bindString(1, area.getName() == null ? "" : area.getName());
        // A missing level or code is stored as "-1", while a missing superior becomes "0", the
        // top-level value that getProvinces selects on.
        stmt.bindString(2, area.getRegionLevel() == null ? "-1" : area.getRegionLevel());
        stmt.bindString(3, area.getSuperior() == null ? "0" : area.getSuperior());
        stmt.bindString(4, area.getPinyin() == null ? "" : area.getPinyin());
        stmt.bindString(5, area.getCode() == null ? "-1" : area.getCode());
        return stmt;
    }
}
