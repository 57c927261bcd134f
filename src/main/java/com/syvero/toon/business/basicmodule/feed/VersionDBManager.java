/*
 * Keeps one incremental sync version string per sync type in the VersionRecord table, through
 * greenDAO. Reads return null and writes log on any database error instead of throwing, so a
 * failure looks the same as having no stored version. The writing methods are synchronized, so a
 * read-then-write replace does not interleave with another write on this instance.
 */
package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.VersionRecord;
import com.syvero.toon.common.dao.entity.VersionRecordDao;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 增量同步的版本：每类同步（card、staffCard、orgCard、group、contact、JoinStaffCard、backList）
 * 一条，记下服务端给的最新版本，下次同步从它起
 */
public class VersionDBManager extends BaseDao {

    private static VersionDBManager instance;
    private IDBAccess<VersionRecord, Long> versionAccess;

    private VersionDBManager() {
    }

    /**
     * Runs connectionToonDB on every call, not only when the instance is first created.
     */
    public static synchronized VersionDBManager getInstance() {
        if (instance == null) {
            instance = new VersionDBManager();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        versionAccess = new GreenDaoAccess<>(getSession(VersionRecordDao.class).getVersionRecordDao());
    }

    private VersionRecord getRecord(String type) {
        // greenDAO's unique() throws when more than one row has this type. getVersion and replace
        // catch that like any other error.
        return versionAccess.queryBuilder().where(VersionRecordDao.Properties.Type.eq(type)).unique();
    }

    /**
     * The stored version of the type, null when none is stored.
     */
    public String getVersion(String type) {
        try {
            VersionRecord record = getRecord(type);
            return record == null ? null : record.getVersion();
        } catch (Exception e) {
            ToonLog.log_e("database", "getVersion is failed :" + e);
            return null;
        }
    }

    /**
     * Stores the version of the type in place of the one stored before.
     */
    public synchronized void replace(String type, String version) {
        try {
            VersionRecord record = getRecord(type);
            if (record == null) {
                // A null id lets greenDAO assign the key on insert. An existing row keeps its id
                // and gets the new version.
                record = new VersionRecord(null, type, version);
            } else {
                record.setVersion(version);
            }
            // insertOrReplace writes both the new row and the changed existing row.
            versionAccess.insertOrReplace(record);
        } catch (Exception e) {
            ToonLog.log_e("database", "replace version is failed :" + e);
        }
    }

    /**
     * Drops the stored version of the type.
     */
    public synchronized void deleteVersion(String type) {
        try {
            // Deletes by a direct query, without first loading the rows as entities.
            versionAccess.queryBuilder().where(VersionRecordDao.Properties.Type.eq(type)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            ToonLog.log_e("database", "delete version is failed :" + e);
        }
    }
}
