package com.syvero.toon.business.trends.model;

import com.syvero.toon.core.utils.log.ToonLog;

import java.util.concurrent.BlockingQueue;

/**
 * 动态的 IM 通知（同步通知 121）：取出队列中的一条，重新查一次我的名片有没有新动态（同启动时的检查，
 * TrendsDBAPIModel.getTrendsPrompting：记下每张名片的标记并发出 TrendsReceiveNewMsg）
 */
public class TrendsSaveIMRunnable implements Runnable {

    private final BlockingQueue<String> mQueue;

    public TrendsSaveIMRunnable(BlockingQueue<String> queue) {
        mQueue = queue;
    }

    @Override
    public void run() {
        String message = mQueue.poll();
        if (message == null) {
            return;
        }
        ToonLog.log_i("Trends", "trends IM message: " + message);
        new TrendsDBAPIModel().getTrendsPrompting();
    }
}
