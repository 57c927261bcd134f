/*
 * Central log switch: print drops a message when debug is false or its priority is below sLevel,
 * then writes to logcat and, once initLog has created a ToonLogRunnable, queues a tagged line for
 * the file writer.
 */
package com.syvero.toon.core.utils.log;

import android.util.Log;

/**
 * 应用日志：按级别输出到 logcat，initLog 打开写文件时同时交给 ToonLogRunnable 写入日志目录
 */
public class ToonLog {

    /**
     * Public and mutable, so any caller can silence all output at once, whatever the level.
     */
    public static boolean debug = true;

    private static int sLevel = Log.VERBOSE;
    private static ToonLogRunnable sFileLog;

    /**
     * @param writeToFile 是否同时写日志文件
     * @param tag         应用标识，写在每个文件行前
     * @param level       最低输出级别，取 android.util.Log 的级别
     */
    public static synchronized void initLog(boolean writeToFile, String tag, int level) {
        sLevel = level;
        // synchronized plus the null check start the writer thread at most once; later calls only
        // change the level, and writeToFile false never stops a running writer.
        if (writeToFile && sFileLog == null) {
            sFileLog = new ToonLogRunnable();
            sFileLog.start();
        }
    }

    public static void log_v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void log_d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log_i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void log_w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void log_e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void log_w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void log_e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void print(int priority, String tag, String msg) {
        // Levels follow android.util.Log order, e.g. with INFO (4) set, log_d (3) is dropped and
        // log_w (5) passes.
        if (!debug || priority < sLevel) {
            return;
        }
        String text = msg == null ? "null" : msg;
        Log.println(priority, tag == null ? "ToonLog" : tag, text);
        if (sFileLog != null) {
            // The file line uses the raw tag, so a null tag shows as [null] here while logcat gets
            // ToonLog.
            sFileLog.addLine("[" + tag + "] " + text);
        }
    }
}
