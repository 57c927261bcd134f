/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so Log never gets null.
 */
package com.solvotec.im.utils.log;

import android.util.Log;

/**
 * IM 模块的日志
 */
public class IMLog {

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
