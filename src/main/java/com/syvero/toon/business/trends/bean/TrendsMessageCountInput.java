/*
 * Carries the card id whose unread notification count is requested.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 名片未读的动态通知数的请求
 */
public class TrendsMessageCountInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
