/*
 * A singleton that looks up resources by name in the app package. find resolves a key and type to
 * an id through getIdentifier, and returns 0 when init has not run, the key is null or nothing
 * matches. Each getter uses that id or the caller's default. init must run first, because the
 * getters use mContext directly.
 */
package com.syvero.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * 版本定制的界面配置：键是资源名，应用资源中有同名的颜色、字符串、尺寸或图片时用它，
 * 否则用调用方给出的默认值
 */
public class ToonConfigs {

    private static final ToonConfigs sInstance = new ToonConfigs();

    private Context mContext;

    public static ToonConfigs getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private int find(String key, String type) {
        if (mContext == null || key == null) {
            return 0;
        }
        return mContext.getResources().getIdentifier(key, type, mContext.getPackageName());
    }

    public int getColor(String key, int defaultColorRes) {
        int id = find(key, "color");
        // An id of 0 falls back to defaultColorRes, which must itself be a real color resource.
        return ContextCompat.getColor(mContext, id != 0 ? id : defaultColorRes);
    }

    public int getColor(String key, String defaultColor) {
        int id = find(key, "color");
        // The default here is a color string parsed by Color.parseColor, such as "#FF0000"; a
        // malformed string throws IllegalArgumentException.
        return id != 0 ? ContextCompat.getColor(mContext, id) : Color.parseColor(defaultColor);
    }

    public String getString(String key, String defaultValue) {
        int id = find(key, "string");
        return id != 0 ? mContext.getString(id) : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        // Floats are stored as string resources; text that is not a number falls back to the
        // default.
        int id = find(key, "string");
        if (id != 0) {
            try {
                return Float.parseFloat(mContext.getString(id));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * A dimen of that name in pixels, else the default dp converted to pixels.
     */
    public int getPxFromDp(String key, float defaultDp) {
        int id = find(key, "dimen");
        Resources res = mContext.getResources();
        if (id != 0) {
            return res.getDimensionPixelSize(id);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDp, res.getDisplayMetrics());
    }

    public Drawable getDrawable(String key, int defaultDrawableRes) {
        int id = find(key, "drawable");
        return ContextCompat.getDrawable(mContext, id != 0 ? id : defaultDrawableRes);
    }
}
