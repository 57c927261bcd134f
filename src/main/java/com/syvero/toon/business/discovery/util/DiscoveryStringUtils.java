/*
 * Static string helpers for discovery data: the literal text "null" counts as absent, and bad
 * numbers become a default chosen by the caller.
 */
package com.syvero.toon.business.discovery.util;

import android.text.TextUtils;

/**
 * 发现页的字符串工具
 */
public class DiscoveryStringUtils {

    /**
     * null、空串或 "null" 都算空
     */
    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * 不是整数时给 defaultValue
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            // A null text also throws NumberFormatException, so it yields the default as well.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
