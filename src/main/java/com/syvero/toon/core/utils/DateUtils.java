/*
 * Formats epoch milliseconds in the device's default locale and time zone; a new SimpleDateFormat
 * per call avoids sharing one across threads.
 */
package com.syvero.toon.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式化
 */
public class DateUtils {

    /**
     * 毫秒数按 pattern 格式化，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String convertToTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
