package com.syvero.toon.core.utils;

import android.text.TextUtils;

/**
 * 字符串判断
 */
public class StringsUtils {

    /**
     * 不为空且全是数字
     */
    public static boolean isFullNumber(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /**
     * 是否含有数字
     */
    public static boolean isContainNum(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
