/*
 * Reads a saved description of custom bottom-tab texts and icons and answers whether it applies
 * now. prepareTabRes loads the description, and isInValidTime loads it lazily before checking the
 * time window. getTabTexts and getTabIcons map it onto tab slots in TAB_KEYS order, and
 * isIconsValid checks that every icon file exists. getTabIcons checks nothing itself and expects
 * isIconsValid to have returned true.
 */
package com.syvero.toon.business.main.presenter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.Map;

/**
 * 底部标签的自定义资源：一段时间内各标签换用下发的名称与图标（选中、未选中两张图片）。
 * 资源的说明以 JSON 存在 "bottom_tab_res"：startTime、endTime（毫秒）、texts（按标签的 key）与
 * icons（按标签的 key，[选中图片, 未选中图片] 的本地路径）；标签的 key 依次为 m49、m50、m10001、m52、m53
 */
public class BottomTabResHelper {

    public static final String KEY_TAB_RES = "bottom_tab_res";

    /**
     * The order matters: index i in the arrays passed to getTabTexts and getTabIcons is the tab
     * with key TAB_KEYS[i].
     */
    private static final String[] TAB_KEYS = {"m49", "m50", "m10001", "m52", "m53"};

    /**
     * 自定义资源正在显示
     */
    public boolean isUsing;

    /**
     * 自定义资源用过
     */
    public boolean isUsed;

    private TabRes mTabRes;

    /**
     * 当前是默认主题（没有加载别的皮肤）
     */
    public static boolean isDefaultTheme() {
        return TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getObject("current_skin_local_path", String.class));
    }

    /**
     * 读入保存的资源说明
     */
    public void prepareTabRes() {
        // Call again to pick up a newly saved description; the loaded value is otherwise kept.
        mTabRes = SharedPreferencesUtil.getInstance().getObject(KEY_TAB_RES, TabRes.class);
    }

    /**
     * @return 0 现在在资源的有效时间内；1 不在；-1 没有资源
     */
    public int isInValidTime() {
        if (mTabRes == null) {
            prepareTabRes();
        }
        if (mTabRes == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        // Both ends are inclusive. Example: with startTime 1000 and endTime 2000, now 1000 or 2000
        // gives 0 and now 2001 gives 1.
        return now >= mTabRes.startTime && now <= mTabRes.endTime ? 0 : 1;
    }

    public String getTabText(String key) {
        if (mTabRes == null || mTabRes.texts == null) {
            return null;
        }
        String text = mTabRes.texts.get(key);
        // Empty texts count as missing, so callers get either a usable name or null.
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * 按标签顺序填入名称，没有的留空
     */
    public void getTabTexts(String[] texts) {
        // Stops at the shorter of the two lengths; slots past the fifth are left untouched.
        for (int i = 0; i < texts.length && i < TAB_KEYS.length; i++) {
            texts[i] = getTabText(TAB_KEYS[i]);
        }
    }

    /**
     * 每个标签的两张图片都在本地
     */
    public boolean isIconsValid() {
        if (mTabRes == null || mTabRes.icons == null) {
            return false;
        }
        for (String key : TAB_KEYS) {
            String[] paths = mTabRes.icons.get(key);
            // Any tab missing either file makes the whole set invalid, so icons are swapped for
            // all tabs or none.
            if (paths == null || paths.length < 2 || !new File(paths[0]).exists() || !new File(paths[1]).exists()) {
                return false;
            }
        }
        return true;
    }

    public void getTabIcons(Drawable[] icons) {
        for (int i = 0; i < icons.length && i < TAB_KEYS.length; i++) {
            // There are no null checks here: mTabRes, its icons and both paths must already have
            // been confirmed by isIconsValid.
            String[] paths = mTabRes.icons.get(TAB_KEYS[i]);
            StateListDrawable selector = new StateListDrawable();
            // The selected state is added first because a StateListDrawable uses the first
            // matching entry; the empty state set matches everything and serves as the fallback.
            selector.addState(new int[]{android.R.attr.state_selected},
                    Drawable.createFromPath(paths[0]));
            selector.addState(new int[]{}, Drawable.createFromPath(paths[1]));
            icons[i] = selector;
        }
    }

    /**
     * 资源说明
     */
    public static class TabRes {

        long startTime;

        long endTime;

        Map<String, String> texts;

        Map<String, String[]> icons;
    }
}
