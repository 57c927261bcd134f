/*
 * Looks up resource ids by name and type in the app's own package, so callers can reach resources
 * without compile-time R references. getDrawableWithColor uses the same lookup and returns a
 * tinted drawable.
 */
package com.syvero.toon.pay.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * 按名字找应用的资源 id（没有时为 0）
 */
public class TNTMResourcUtils {

    public static int getColorByName(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getLayoutByName(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDByName(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * 名为 name 的图片，染成 color
     */
    public static Drawable getDrawableWithColor(Context context, String name, int color) {
        // mutate() gives this drawable its own state, so the color filter below doesn't tint other
        // drawables loaded from the same resource; an unknown name gives id 0, for which
        // getDrawable throws Resources.NotFoundException.
        Drawable drawable = context.getResources().getDrawable(getIdentifier(context, name, "drawable")).mutate();
        // SRC_IN keeps the image's alpha and replaces its colors with color, so a black icon on a
        // transparent background becomes a solid icon in that color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches, and the public getters pass that 0
     * through unchanged.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
