/*
 * Sends every web-app log line under the one tag TNB.
 */
package com.syvero.toon.hybrid.mwap.utils;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 网页应用模块的日志
 */
public class TNBLogUtil {

    private static final String TAG = "TNB";

    public static void info(String msg) {
        ToonLog.log_i(TAG, msg);
    }

    public static void error(String msg) {
        ToonLog.log_e(TAG, msg);
    }

    public static void error(Throwable e) {
        // String.valueOf turns a null message into "null", so exceptions without a message can
        // still be logged with their stack.
        ToonLog.log_e(TAG, String.valueOf(e.getMessage()), e);
    }
}
