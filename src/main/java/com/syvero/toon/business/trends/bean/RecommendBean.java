/*
 * Holds a recommended card id and its reason; having no setters, it is filled only by reflection,
 * such as JSON parsing.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 推荐的名片（可能认识的人）
 */
public class RecommendBean {

    private String feedId;
    private String reason;

    public String getFeedId() {
        return feedId;
    }

    public String getReason() {
        return reason;
    }
}
