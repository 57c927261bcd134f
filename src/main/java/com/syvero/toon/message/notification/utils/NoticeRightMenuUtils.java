package com.syvero.toon.message.notification.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 通知页右上角菜单的数据（JSON 列表），保存在 SharedPreferences 中
 */
public class NoticeRightMenuUtils {

    private static final String KEY_RIGHT_MENU = "notice_right_menu";

    public static void putRightMenuDataListToSp(String json) {
        SharedPreferencesUtil.getInstance().setObject(KEY_RIGHT_MENU, json);
    }
}
