/*
 * Carries a home list page request; all four fields are strings, including the paging ids and the
 * row count.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 动态首页列表的请求：名片，startId、endId 为 "0" 取最新一页，endId 为上一页最后一条取下一页，每页 line 条
 */
public class TrendsContentListInput {

    private String feedId;
    private String startId;
    private String endId;
    /**
     * The page size as a string; how it is parsed is left to the receiving side.
     */
    private String line;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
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
}
