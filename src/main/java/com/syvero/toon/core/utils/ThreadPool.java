/*
 * Holds one process-wide thread pool for background work and a Handler bound to the main looper,
 * both built once in the static initializer. Background tasks go in through execute or submit,
 * while getMainHandler and postDelayed hand work back to the UI thread.
 */
package com.syvero.toon.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 对线程进行管理维护，提供一些实用工具
 */
public final class ThreadPool {

    /**
     * Queue capacity is three slots per processor plus two; for example, 8 processors give 26
     * slots.
     */
    private static int TASK_COUNT = Runtime.getRuntime().availableProcessors() * 3 + 2;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue(TASK_COUNT);
    private static int CORE_THREAD_COUNT;
    private static ExecutorService mExecutor;
    private static Handler sHandler;

    static {
        CORE_THREAD_COUNT = Runtime.getRuntime().availableProcessors() <= 4 ? Runtime.getRuntime().availableProcessors() : 4;
        // Up to CORE_THREAD_COUNT threads (the processor count, capped at 4) stay alive; extra
        // threads up to 9 start only once the queue is full and end after 30 idle seconds. With 9
        // busy threads and a full queue, the default policy makes execute and submit throw
        // RejectedExecutionException.
        mExecutor = new ThreadPoolExecutor(CORE_THREAD_COUNT, 9, 30, TimeUnit.SECONDS, workQueue);
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return mExecutor.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return mExecutor.submit(task);
    }

    public static Handler getMainHandler() {
        return sHandler;
    }

    /**
     * delayed is in milliseconds, and the runnable runs on the main thread.
     */
    public void postDelayed(Runnable runnable, long delayed) {
        sHandler.postDelayed(runnable, delayed);
    }

}
