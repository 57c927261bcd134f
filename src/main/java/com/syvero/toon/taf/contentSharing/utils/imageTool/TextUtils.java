/*
 * Null-tolerant string checks, plus number parsing that falls back to a default instead of
 * throwing.
 */
package com.syvero.toon.taf.contentSharing.utils.imageTool;

/**
 * 字符串判断工具
 */
public class TextUtils {

    /**
     * Two nulls count as equal; one null and one text do not.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /**
     * null、空串或 "null" 都算空
     */
    public static boolean isNull(String text) {
        return android.text.TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * 不是数时给 defaultValue
     */
    public static double parseDouble(String text, double defaultValue) {
        try {
            // Double.parseDouble throws NullPointerException on null, so both exceptions are
            // caught; "abc" gives defaultValue.
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * 不是整数时给 defaultValue
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            // Integer.parseInt rejects null with NumberFormatException, so null also gives
            // defaultValue; "12.5" does too.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
