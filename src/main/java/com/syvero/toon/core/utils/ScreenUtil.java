/*
 * Caches screen size in static fields and scales design-sheet sizes and dp values to pixels. The
 * static block fills widthPixels and heightPixels when the class first loads; if that is before
 * AppContextUtils.initApp, system-wide metrics are used, and calling getScreenInfo again refreshes
 * them.
 */
package com.syvero.toon.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸；设计稿按 1080 x 1920 给出的尺寸按当前屏幕等比换算
 */
public class ScreenUtil {

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;

    public static int widthPixels;
    public static int heightPixels;

    static {
        getScreenInfo();
    }

    public static int[] getScreenInfo() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (AppContextUtils.getAppContext() != null) {
            dm = AppContextUtils.getAppContext().getResources().getDisplayMetrics();
        }
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        return new int[]{widthPixels, heightPixels};
    }

    public static int getViewWidth(int designWidth) {
        // Rounded to nearest: designWidth 540 on a 720-pixel-wide screen gives 540*720/1080 + 0.5
        // = 360.5, cast to 360.
        return (int) (designWidth * widthPixels / DESIGN_WIDTH + 0.5f);
    }

    public static int getViewHeight(int designHeight) {
        return (int) (designHeight * heightPixels / DESIGN_HEIGHT + 0.5f);
    }

    public static int dp2px(float dp) {
        float density = AppContextUtils.getAppContext() != null
                ? AppContextUtils.getAppContext().getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        // E.g. 16 dp at density 3.0 gives 48.5, cast to 48; the +0.5 rounds positive values to
        // nearest.
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }}
