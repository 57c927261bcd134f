package com.syvero.toon.business.trends.bean;

public class PraiseInput {
    private String feedId;
    private String rssId;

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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("feedId=")
                .append(feedId)
                .append("  ")
                .append("rssId=")
                .append(rssId);
        return builder.toString();
    }
}
