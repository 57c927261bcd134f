/*
 * Looks up colors and drawables in the app's own package by resource name at run time, so themes
 * can supply resources without compile-time ids. find does the name lookup and returns 0 for a
 * missing name, a null name or a missing application context. getColor and getDrawable turn that 0
 * into color 0, which is fully transparent, or into null. The public methods build tinted icons,
 * selected-state drawables and pressed or selected color lists on top of these helpers.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 当前主题的颜色和图标：颜色、图片都按资源名取，图标可以用主题色着色
 */
public class ThemeUtil {

    public static int getTitleBgColor() {
        return getColor("title_bar_bg_color");
    }

    public static int getTitleTxtColor() {
        return getColor("title_bar_txt_color");
    }

    /**
     * 名为 drawableName 的图片用名为 colorName 的颜色着色；没有这个颜色时不着色，没有这张图片时为 null
     */
    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        Drawable drawable = getDrawable(drawableName);
        // Without that color the drawable is returned untinted, instead of being tinted with the
        // transparent 0.
        if (drawable == null || find(colorName, "color") == 0) {
            return drawable;
        }
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(getColor(colorName), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * 选中时用 selectedName 的图片，否则用 normalName 的图片
     */
    public static Drawable getDrawableSelector(String selectedName, String normalName) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, getDrawable(selectedName));
        // StateListDrawable uses the first state that matches, so the empty catch-all state must
        // come after the selected one.
        selector.addState(new int[]{}, getDrawable(normalName));
        return selector;
    }

    /**
     * 文字颜色：平时为 normalColorName 的颜色，按下时为 pressedColorName 的颜色；
     * 没有按下的颜色时用半透明的平时颜色
     */
    public static ColorStateList getColorPressedSelector(String pressedColorName, String normalColorName) {
        int normal = getColor(normalColorName);
        int pressed = find(pressedColorName, "color") != 0 ? getColor(pressedColorName)
                : (normal & 0x00FFFFFF) | 0x80000000;
        // The pressed state is listed first, because the empty state set matches every state.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressed, normal});
    }

    /**
     * 底部标签的文字颜色：选中与未选中
     */
    public static ColorStateList getTabTextSelector() {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{getColor("tab_text_selected_color"), getColor("tab_text_normal_color")});
    }

    /**
     * 标题栏右边“全部名片”的图标
     */
    public static Drawable getTitleBarRightAllIconDrawable() {
        return getDrawableWithColor("iv_all_search", "title_bar_right_icon_color");
    }

    /**
     * 添加名片的图标
     */
    public static Drawable getCardAddIconDrawable() {
        return getDrawableWithColor("contact_right_icon_add", "inner_element_color");
    }

    private static int getColor(String name) {
        int id = find(name, "color");
        // A missing color gives 0, which draws as transparent.
        return id != 0 ? ContextCompat.getColor(AppContextUtils.getAppContext(), id) : 0;
    }

    private static Drawable getDrawable(String name) {
        int id = find(name, "drawable");
        return id != 0 ? ContextCompat.getDrawable(AppContextUtils.getAppContext(), id) : null;
    }

    private static int find(String name, String type) {
        Context context = AppContextUtils.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier searches by name and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
