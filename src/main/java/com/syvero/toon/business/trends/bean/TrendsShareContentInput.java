/*
 * Request parameters for fetching the details of a shared content item by feed ID and trends ID;
 * LinkBodyContract.Model.getShareContentById takes it.
 */
package com.syvero.toon.business.trends.bean;

/**
 * @Description: 获取H5链接的详情入参
 */
public class TrendsShareContentInput {

 private String feedId;//(至少1个14位数组)	是	FeedId	string
    /**
     * Kept as a String here, while TrendsPromptingInput.Item holds its trends ID as a Long.
     */
    private String trendsId;
    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
