/*
 * Reads device and app identity from the platform and shows or hides the soft keyboard; the
 * version readers look up this app's own PackageInfo.
 */
package com.syvero.toon.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * 设备与应用版本信息、软键盘
 */
public class SysUtils {

    /**
     * ANDROID_ID where the system gives one, else a random id (the caller stores it once).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            // Dashes removed leave 32 hex characters, and a new value comes out on every call.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getVersionCode, a lookup failure gives an empty string instead of an
            // exception.
            return "";
        }
    }

    public static String getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // Left to throw, so callers must handle NameNotFoundException themselves.
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    public static void dismissKeyBoard(Context context) {
        if (context instanceof Activity) {
            // The focused view's window token tells the input method which window to hide the
            // keyboard for; a non-Activity context or no focus does nothing.
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows; SHOW_FORCED makes the keyboard appear even when no text field
        // has asked for it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
