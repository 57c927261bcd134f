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
     * 是否不全是数字：含有数字以外的字符，或为空时为 true；全是数字时为 false
     */
    public static boolean isContainNum(String str) {
        return !isFullNumber(str);
    }
}
