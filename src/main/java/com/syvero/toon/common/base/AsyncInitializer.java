/*
 * Tasks queued by addTask run in order on one thread once start is called, and a task that fails
 * is printed and skipped. isFinished either reports that initialization is done or registers a
 * callback. Because the worker hands over under the same lock, each registered callback fires
 * exactly once.
 */
package com.syvero.toon.common.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动时的后台初始化：任务依次在一个后台线程执行，全部结束后通知等待的回调
 */
public class AsyncInitializer {

    public interface Callback {
        void allInitFinished();
    }

    private final List<Runnable> mTasks = new ArrayList<>();
    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mFinished = false;

    public void addTask(Runnable task) {
        mTasks.add(task);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker walks mTasks without a lock, so all addTask calls belong before
                // start.
                for (Runnable task : mTasks) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<Callback> callbacks;
                // Setting the flag and copying the list share the lock with isFinished, so no
                // callback can slip in between them and be lost.
                synchronized (AsyncInitializer.this) {
                    mFinished = true;
                    callbacks = new ArrayList<>(mCallbacks);
                    mCallbacks.clear();
                }
                // Callbacks run on the worker thread, outside the lock.
                for (Callback callback : callbacks) {
                    callback.allInitFinished();
                }
            }
        }, "AsyncInitializer").start();
    }

    /**
     * 已完成时返回 true；否则记下回调，初始化结束时调用一次，并返回 false
     */
    public synchronized boolean isFinished(Callback callback) {
        if (!mFinished && callback != null) {
            mCallbacks.add(callback);
        }
        return mFinished;
    }
}
