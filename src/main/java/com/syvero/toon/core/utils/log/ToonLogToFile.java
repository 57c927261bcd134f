/*
 * Logger-library sink that owns a ToonLogRunnable separate from ToonLog's and prefixes each
 * message with its tag in brackets.
 */
package com.syvero.toon.core.utils.log;

import com.solvotec.logger.ILogToLocal;

/**
 * 把日志行交给 ToonLogRunnable 写入日志目录，第一次写时启动写文件线程
 */
public class ToonLogToFile implements ILogToLocal {

    private final ToonLogRunnable mRunnable = new ToonLogRunnable();

    public void startPrint(String tag, String msg) {
        if (!mRunnable.isRun()) {
            mRunnable.start();
        }
        mRunnable.addLine("[" + tag + "] " + msg);
    }
}
