package com.syvero.toon.business.trends.bean;

import java.util.List;

public class LikeCommentNumInput {
    private String feedId;
    private List<String> rssIdList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getRssIdList() {
        return rssIdList;
    }

    public void setRssIdList(List<String> rssIdList) {
        this.rssIdList = rssIdList;
    }

    @Override
    public String toString() {
        return "LikeCommentNumInput{" +
                "feedId='" + feedId + '\'' +
                ", rssIdList=" + rssIdList +
                '}';
    }
}
