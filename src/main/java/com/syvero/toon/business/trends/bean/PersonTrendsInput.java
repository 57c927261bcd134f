/*
 * Carries the request for one page of a card's posts as viewed from another card. Every field is a
 * String, including the page bounds and the row count in line, so any number formatting is left to
 * the caller. toString prints all six fields for readable output.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 名片动态列表的请求：被访问的名片、我的名片、两者的关系，以及一页的起止 id 与条数
 */
public class PersonTrendsInput {

    private String feedId;
    private String myFeedId;
    private String relationType;
    private String startId;
    private String endId;
    /**
     * The page size as a string, not a number.
     */
    private String line;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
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

    /**
     * Each value is wrapped in single quotes. A null field prints as feedId='null', while an empty
     * one prints as feedId='', so the two can be told apart.
     */
    @Override
    public String toString() {
        return "PersonTrendsInput{feedId='" + feedId + "', myFeedId='" + myFeedId + "', relationType='"
                + relationType + "', startId='" + startId + "', endId='" + endId + "', line='" + line + "'}";
    }
}
