/*
 * Static helpers for app information: the meta-data reads delegate to AppContextUtils, and the
 * Wi-Fi address comes from the system WifiManager.
 */
package com.syvero.network.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 应用信息：渠道号、manifest 配置、Wi-Fi 网卡地址
 */
public class AppInfoUtil {

    /**
     * 渠道号，来自 manifest 的 UMENG_CHANNEL
     */
    public static String getChannel() {
        return AppContextUtils.getStringMetaData("UMENG_CHANNEL");
    }

    /**
     * manifest 中 name 对应的 meta-data，没有时为空串
     */
    public static String getMetaData(String name) {
        return AppContextUtils.getStringMetaData(name);
    }

    /**
     * Wi-Fi 网卡地址，取不到时为空串
     */
    public static String getMacByWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any null along the chain (no service, no connection info, no address) yields the empty
        // string, never null.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
