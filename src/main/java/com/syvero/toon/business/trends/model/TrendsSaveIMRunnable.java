/*
 * Handles one IM message per run, which should hold one post as JSON. The message is taken from
 * the shared queue without waiting and parsed into Trends. Anything without a trendsId or feedId
 * is dropped. A valid post is saved to the local table, its card gets the new-post flag, and
 * TrendsReceiveNewMsg goes out on RxBus. The steps run in that order, so subscribers to the event
 * can already read the stored row.
 */
package com.syvero.toon.business.trends.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.rxevent.TrendsReceiveNewMsg;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;

/**
 * 存一条 IM 送来的动态（通知内容为一条动态的 JSON）：存进动态表，给它所属的名片记上有新动态，
 * 并在 RxBus 上发 TrendsReceiveNewMsg
 */
public class TrendsSaveIMRunnable implements Runnable {

    private final BlockingQueue<String> mQueue;

    public TrendsSaveIMRunnable(BlockingQueue<String> queue) {
        mQueue = queue;
    }

    @Override
    public void run() {
        // poll does not wait: an empty queue returns null and the run ends, so each run handles at
        // most one message.
        String message = mQueue.poll();
        if (message == null) {
            return;
        }
        try {
            Trends trends = new Gson().fromJson(message, Trends.class);
            // trendsId is the table key and feedId chooses whose flag is set, so a post missing
            // either is dropped before it reaches the table.
            if (trends == null || trends.getTrendsId() == null || trends.getFeedId() == null) {
                return;
            }
            // toBlocking().first() runs the save on this thread and waits for it. The flag and the
            // event below therefore follow a completed write.
            TrendsPolicer.getInstance().saveTrendsList(Collections.singletonList(trends)).toBlocking().first();
            new TrendsDBAPIModel().setFeedHasNewMsgState(true, trends.getFeedId());
            RxBus.getInstance().send(new TrendsReceiveNewMsg(Collections.singletonList(trends.getFeedId())));
        } catch (JsonParseException e) {
            ToonLog.log_e("Trends", "不是动态的 IM 消息：" + message);
        }
    }
}
