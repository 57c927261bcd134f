/*
 * Accepts incoming trend message strings into a bounded queue of 500. For each one it submits a
 * TrendsSaveIMRunnable over that shared queue to a single-thread executor, so processing runs one
 * task at a time off the caller's thread.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.core.utils.log.ToonLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 功能 ：接受IM消息
 */

public class TrendsIMReceiver {
    private ExecutorService consumer = Executors.newSingleThreadExecutor();
    private static TrendsIMReceiver instance;
    LinkedBlockingQueue<String> queue;

    private TrendsIMReceiver() {
        consumer = Executors.newSingleThreadExecutor();
        queue = new LinkedBlockingQueue<>(500);
    }

    public static synchronized TrendsIMReceiver getInstance() {
        if (instance == null) {
            synchronized (TrendsIMReceiver.class) {
                if (instance == null) {
                    instance = new TrendsIMReceiver();
                }
            }
        }
        return instance;
    }

    public void getTrendsMsg(String message) {
        try {
            queue.add(message);
            consumer.execute(new TrendsSaveIMRunnable(queue));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToonLog.log_e("Trends", "消息队列满了，接收的IM 消息丢失");
        }
    }
}
