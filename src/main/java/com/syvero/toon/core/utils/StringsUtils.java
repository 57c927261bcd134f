/*
 * String checks and cuts that count by Unicode code points, so a character outside the basic
 * plane, such as an emoji, counts as one.
 */
package com.syvero.toon.core.utils;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.group.utils.SortForPinYinUtils;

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
        // Cuts on a code-point boundary so a surrogate pair is never split: for a, an emoji, b and
        // count 2 the offset is 3 chars, giving a and the emoji. A null str returns null through
        // the first branch; count must not be negative.
        return str.substring(0, str.offsetByCodePoints(0, count));
    }

    /**
     * 汉字转成拼音（无声调），其他字符小写
     */
    public static String converterToSpell(String text) {
        return SortForPinYinUtils.toPinYin(text);
    }
}
