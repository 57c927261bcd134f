/*
 * Carries the card id that recommendations are requested for.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 推荐名片的请求：为哪张名片推荐
 */
public class RecommendInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
