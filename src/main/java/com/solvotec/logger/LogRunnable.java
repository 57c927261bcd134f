/*
 * Base class for a background writer. start sets the run flag and launches a daemon thread named
 * after the subclass. addLine queues a line under the object lock and wakes waiters. stop clears
 * the flag and then calls release.
 */
package com.solvotec.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志写文件线程的基类：调用方 addLine 入队，子类在 run 中取出并写出
 */
public abstract class LogRunnable implements Runnable {

    protected final List<String> mPrintStreamOutList = new ArrayList<>();

    private volatile boolean mRun = false;

    public boolean isRun() {
        return mRun;
    }

    public synchronized void start() {
        mRun = true;
        Thread thread = new Thread(this, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws Exception {
        mRun = false;
        release();
    }

    public synchronized void addLine(String line) {
        mPrintStreamOutList.add(line);
        notifyAll();
    }

    protected abstract void release() throws Exception;
}
