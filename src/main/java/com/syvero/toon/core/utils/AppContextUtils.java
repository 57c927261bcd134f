/*
 * Keeps process-wide handles that any code reads statically: the Application, a weak reference to
 * the most recently created or resumed Activity, and a count of started activities. initApp must
 * run first; until then getAppContext is null and the meta-data readers fail on mApp. The
 * lifecycle callback registered there keeps the three static fields current, on the main thread.
 * The meta-data readers re-read the manifest's application bundle on every call.
 */
package com.syvero.toon.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 全局 Context、当前 Activity 与 manifest meta-data 的读取
 */
public class AppContextUtils {

    private static Application mApp;
    /**
     * Weak so a finished Activity can still be garbage-collected; get() may return null even
     * before onActivityDestroyed clears it.
     */
    private static WeakReference<Activity> mCurrentActivity;
    /**
     * Above zero means some Activity is started; moving between activities starts the next one
     * before stopping the previous, so the count stays above zero through the switch.
     */
    private static int mStartedCount = 0;

    public static void initApp(Application app) {
        mApp = app;
        // Call once: each call registers another callback, and each extra one adds every start and
        // stop to the count again.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed Activity is the remembered one, so destroying a
                // background Activity keeps the current reference.
                if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return mApp;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public static boolean isAppOnForeground() {
        return mStartedCount > 0;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, matched on the full class name; since
        // Android 8 the list holds only this app's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager does not know the package, so callers must check.
            return null;
        }
    }

    private static Bundle getMetaData() {
        try {
            ApplicationInfo info = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest without meta-data yields an empty Bundle rather than null, so every
            // reader below can call into it directly.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * A numeric value in the manifest comes back as its text.
     */
    public static String getStringMetaData(String key) {
        Object value = getMetaData().get(key);
        // A missing key gives an empty string, never null.
        return value == null ? "" : String.valueOf(value);
    }

    public static int getIntMetaData(String key) {
        return getIntMetaData(key, 0);
    }

    public static int getIntMetaData(String key, int defaultValue) {
        // Bundle.getInt returns the default both for a missing key and for a value stored under
        // another type, such as a string.
        return getMetaData().getInt(key, defaultValue);
    }

    public static boolean getBooleanMetaData(String key) {
        // False for a missing key or a value that is not a boolean.
        return getMetaData().getBoolean(key, false);
    }
}
