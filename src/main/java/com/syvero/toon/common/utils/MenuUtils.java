/*
 * Does nothing: initTitleView ignores all four arguments, so the header is left as it was.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;

import com.syvero.toon.common.ui.view.Header;

/**
 * 标题栏右侧的菜单。只有名字：项目中没有说明菜单项的类，标题栏保持原样
 */
public class MenuUtils {

    public static void initTitleView(Activity activity, Header header, String feedId, int menuType) {
    }
}
