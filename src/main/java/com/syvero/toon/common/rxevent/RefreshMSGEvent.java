/*
 * Both fields are set once in the constructor and only getters follow, so an event cannot change
 * after it is created and posted.
 */
package com.syvero.toon.common.rxevent;

/**
 * 消息总未读数变了（action 为 "broadcast_bubble_refresh"），主界面通知标签的气泡显示新的数
 */
public class RefreshMSGEvent {

    private String action;

    private long totalUnReadCount;

    public RefreshMSGEvent(String action, long totalUnReadCount) {
        this.action = action;
        this.totalUnReadCount = totalUnReadCount;
    }

    public String getAction() {
        return action;
    }

    public long getTotalUnReadCount() {
        return totalUnReadCount;
    }
}
