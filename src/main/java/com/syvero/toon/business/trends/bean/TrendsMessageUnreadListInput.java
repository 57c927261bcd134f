/*
 * Carries the request parameters for a trends message list: a feed ID, an optional cursor and a
 * page size, all held as strings. TrendsMessageContract.Model takes it for both the full and the
 * unread message list calls.
 */
package com.syvero.toon.business.trends.bean;

/**
 * @Description:获取未读消息入参
 */
public class TrendsMessageUnreadListInput {
    private String feedId;//FeedId
    private String endId;//取标识在这一条之前的数据，如果为空表示取新的数据
    /**
     * Held as a String, not a number; nothing here checks that it parses or is positive.
     */
    private String line; //本页加载数目

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return "TrendsMessageUnreadListInput{" +
                "feedId='" + feedId + '\'' +
                ", endId='" + endId + '\'' +
                ", line='" + line + '\'' +
                '}';
    }
}
