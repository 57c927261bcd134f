package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;

public class TrendsHomePageRecommendContentItem implements Serializable{

    private String feedId;
    private String reason;

    private TNPFeed feed;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
