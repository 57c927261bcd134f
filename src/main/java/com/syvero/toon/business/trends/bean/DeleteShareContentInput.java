package com.syvero.toon.business.trends.bean;

public class DeleteShareContentInput {
    private String feedId;
    private String rssId;
    private String trendsId;


    public DeleteShareContentInput(String rssId, String trendsId, String feedId) {
        this.rssId = rssId;
        this.trendsId = trendsId;
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
