/*
 * Static front for log upload. init must run first: it writes the user id, server, app type and
 * device id into the tnl_log_data preferences, where the upload code reads them later. The two
 * submit methods only forward their arguments to TNLOptLogger and TNLEquipmentUtil.
 */
package com.syvero.toon.log;

import android.content.Context;

import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.log.config.TNLNetConfig;
import com.syvero.toon.log.model.TNLEquipmentUtil;
import com.syvero.toon.log.model.TNLOptLogger;
import com.syvero.toon.log.utils.TNLSharedPreferenceUtils;

/**
 * 日志上传入口：init 记下用户、日志服务地址和应用类型，之后的上传都用它们
 */
public class TNLLogger {

    public static void init(Context context, String userId, String server, String toonType) {
        // Nulls are stored as empty strings, which TNLNetConfig.getUrl treats as having no server.
        TNLSharedPreferenceUtils.putString(context, TNLNetConfig.sh_data_name, TNLNetConfig.USERID, userId == null ? "" : userId);
        TNLSharedPreferenceUtils.putString(context, TNLNetConfig.sh_data_name, TNLNetConfig.SERVER, server == null ? "" : server);
        TNLSharedPreferenceUtils.putString(context, TNLNetConfig.sh_data_name, TNLNetConfig.TOONTYPE, toonType == null ? "" : toonType);
        TNLSharedPreferenceUtils.putString(context, TNLNetConfig.sh_data_name, TNLNetConfig.UUID, SysUtils.getDeviceId(context));
    }

    /**
     * 上传一条用户行为
     */
    public static void OptInfoSubmit(Context context, String cardId, String functionType, String functionId,
                                     String bizCategory, String bizData, String dataVersion) {
        TNLOptLogger.OptNewInfoSubmit(context, cardId, functionType, functionId, bizCategory, bizData, dataVersion);
    }

    /**
     * 上传一条设备变更信息
     */
    public static void singleEquipLogger(Context context, String operationType, String channel, String mac, String dataVersion) {
        TNLEquipmentUtil.RequestNewMap(context, operationType, channel, mac, dataVersion);
    }
}
