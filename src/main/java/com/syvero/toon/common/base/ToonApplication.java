/*
 * Sets up the application at process start. The push-service process skips all of this work. Every
 * other process, on the main thread, loads the SQLCipher native libraries, sets up global
 * contexts, fonts and the network receiver, then logging, push registration, a stored device id,
 * the database, image loading, sharing and analytics. Configuration, router address lookup and
 * crash reporting are then given to an AsyncInitializer as a single task. getInstance returns the
 * instance assigned at the start of onCreate.
 */
package com.syvero.toon.common.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.RouterManager;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.keepush.TNPushManager;
import com.syvero.toon.message.utils.NotificationUtils;
import com.syvero.toon.monitor.AppUiLogContext;
import com.syvero.toon.monitor.BlockCanaryLog;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.view.DBInitUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.solvotec.im.utils.IMContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class ToonApplication extends Application {

    /**
     * Image loader limits: five worker threads, decoded images in memory capped at 240 by 240
     * pixels, and a memory cache of 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final int THREAD_POOL_MAX = 5;
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;

    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static ToonApplication mInstance;

    public static boolean isLoadOnMain = true;

    public AsyncInitializer asyncInitializer;

    public static ToonApplication getInstance() {
        return mInstance;
    }

    public static int shakeStatus;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load on platforms without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, and returns null
     * when nothing matches. It reads the static instance, so it can only run after mInstance has
     * been assigned.
     */
    private static String getProcessName_2() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) ToonApplication.getInstance().
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getProcessName_2, which reads mInstance.
        mInstance = this;
        String processName = getProcessName_2();
        // Android calls the application's onCreate in every process of the app, so the push
        // process needs this check to avoid the full setup.
        if (processName != null && processName.endsWith(":pushservice")) {
            //这是push进程
        } else {
            // SQLCipher's native libraries must be loaded before any encrypted database is opened,
            // which is why this runs ahead of DBInitUtil.
            SQLiteDatabase.loadLibs(this);
            initGlobalContext();
            ToonLog.initLog(false, getPackageName(), 3);
            TNPushManager.getManager(this).register();
            // A device id is generated and saved only when none is stored, so the stored id is
            // kept across launches.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getDeviceId())) {
                SharedPreferencesUtil.getInstance().putDeviceId(SysUtils.getDeviceId(getApplicationContext()));
            }
            new DBInitUtil();
            initExtraAppConfigs();

            NotificationUtils.getInstance().cancelAll();

            asyncInitializer = new AsyncInitializer();
            // Within the task, ToonConfigs is initialised before the router addresses are fetched
            // and before crash reporting starts.
            asyncInitializer.addTask(new Runnable() {
                @Override
                public void run() {
                    ToonConfigs.getInstance().init(ToonApplication.this);
                    RouterManager.getBasicRouterIps();
                    initCrashReport();
                }
            });

            asyncInitializer.start();
        }
    }

    private void initShareApp() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
    }

    private void initExtraAppConfigs() {
        initImageLoader();
        initShareApp();
        UMShareAPI.get(this);
        SensorsDataUtils.initSensorsData();
        SensorsDataUtils.trackInstallation();
    }

    public void initGlobalContext() {
        AppContextUtils.initApp(this);
        // The block-monitoring log is installed only when this metadata flag is on.
        if (ToonMetaData.PM_ASPECT_LOG) {
            BlockCanaryLog.install(this, new AppUiLogContext(this)).start();
        }
        IMContextUtils.initApp(this);
        // An empty saved font level becomes "0", the same level FontConvertUtil uses when parsing
        // fails.
        String fontLevel = SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class);
        FontConvertUtil.initConvert(AppContextUtils.getAppContext(), TextUtils.isEmpty(fontLevel) ? "0" : fontLevel);

        IntentFilter netChangeFilter = new IntentFilter();
        netChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ToonNetChangeReceiver networkChangeReceiver = new ToonNetChangeReceiver();
        // Registered on the application itself, so this receiver gets connectivity broadcasts for
        // as long as the process runs.
        registerReceiver(networkChangeReceiver, netChangeFilter);
    }

    public void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this); // 初始化UserStrategy
        PackageInfo pinfo = AppContextUtils.getPackageInfo(this);
        // Without package info, crash reporting still starts, but without channel, version or
        // package name set on the strategy.
        if (pinfo != null) {
            strategy.setAppChannel(AppInfoUtil.getChannel()); // channel
            // Concatenating empty strings leaves the version name as it is, and a null name
            // becomes the text "null".
            strategy.setAppVersion(pinfo.versionName + "" + ""); // App的版本
            strategy.setAppPackageName(pinfo.packageName); // App的包名
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

    }

    public void initImageLoader() {
        File fileDir = new File(CommonFilePathConfig.DIR_APP_CACHE);
        // Builds the loader from the constants above. Thread.MIN_PRIORITY keeps image work below
        // normal threads, FIFO serves queued requests in arrival order, and the disk cache lives
        // under the app cache directory.
        ToonImageConfig configuration = new ToonImageConfig.Builder(getApplicationContext())
                .threadPoolSize(THREAD_POOL_MAX).threadPriority(Thread.MIN_PRIORITY).memoryCache(
                        new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX)).memoryCacheExtraOptions(
                        MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE).tasksProcessingOrder(
                        ToonImageConfig.TQueueProcessingType.FIFO).diskCache(new ToonUnlimitedDiskCache(
                        fileDir)).build();

        ToonImageLoader.getInstance().init(configuration);
    }
}
