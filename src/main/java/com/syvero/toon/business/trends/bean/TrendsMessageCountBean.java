package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

public class TrendsMessageCountBean {
    private TNPFeed feed;
    private int msgCount;
    private String lastSendFeedId;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }
}
