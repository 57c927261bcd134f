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

    /**
     * 字数（按字符计，一个汉字一个字）
     */
    public static int getWordCount(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    /**
     * 前 count 个字
     */
    public static String subTextString(String str, int count) {
        if (getWordCount(str) <= count) {
            return str;
        }
        return str.substring(0, str.offsetByCodePoints(0, count));
    }
}
