/*
 * Static helpers that supply log-upload settings and device facts. They cover the keys of the
 * tnl_log_data preferences shared with TNLLogger.init, the upload paths and a URL builder. They
 * also read build, package, screen, network and carrier data. getAPKFirstSt is the only method
 * that also writes.
 */
package com.syvero.toon.log.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.log.utils.TNLSharedPreferenceUtils;

/**
 * 日志上传的配置与设备信息
 */
public class TNLNetConfig {

    public static final String appKey = "YOUR_APP_KEY";

    /** 日志数据的 SharedPreferences 文件与键 */
    public static final String sh_data_name = "tnl_log_data";
    /**
     * These keys must match the ones TNLLogger.init writes, or the readers here fall back to their
     * defaults.
     */
    public static final String UUID = "uuid";
    public static final String USERID = "userId";
    public static final String TOONTYPE = "toonType";
    public static final String SERVER = "server";
    private static final String APK_FIRST_START = "apkFirstStart";

    /** 设备信息与用户行为的上传路径 */
    public static final String equipUrl = "/log/equipment";
    public static final String optionUrl = "/log/option";

    /**
     * Returns epoch milliseconds, not a formatted date.
     */
    public static long getDateStr() {
        return System.currentTimeMillis();
    }

    /**
     * 日志服务地址（TNLLogger.init 记下）加上路径；没有地址时为空串
     */
    public static String getUrl(Context context, String path) {
        String server = TNLSharedPreferenceUtils.getString(context, sh_data_name, SERVER, "");
        if (server.isEmpty()) {
            return "";
        }
        if (!server.startsWith("http://") && !server.startsWith("https://")) {
            server = "http://" + server;
        }
        return server + path;
    }

    public static String getImei(Context context) {
        return SysUtils.getDeviceId(context);
    }

    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getModelSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        // A missing PackageInfo yields an empty string instead of null.
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionBuildName(Context context) {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getWindowSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080*1920".
        return metrics == null ? null : metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getNetwork(Context context) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return "none";
        }
        // There are three possible results: "none", "wifi" or "mobile".
        return NetWorkUtils.isWifi(context) ? "wifi" : "mobile";
    }

    public static String getOperators(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * 安装后第一次上传时为 true，之后为 false
     */
    public static boolean getAPKFirstSt(Context context) {
        // The flag reads as true until it is first stored. The first call stores false, so every
        // later call returns false, even after a restart. apply makes the new value visible in
        // memory at once.
        boolean first = TNLSharedPreferenceUtils.getBoolean(context, sh_data_name, APK_FIRST_START, true);
        if (first) {
            TNLSharedPreferenceUtils.putBoolean(context, sh_data_name, APK_FIRST_START, false);
        }
        return first;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }
}
