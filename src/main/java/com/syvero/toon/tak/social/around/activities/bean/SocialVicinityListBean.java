/*
 * Holds one nearby row's ids and view type, and exposes them read-only.
 */
package com.syvero.toon.tak.social.around.activities.bean;

/**
 * 附近信息的一行：名片、活动或招聘，viewType 决定点击后打开什么
 */
public class SocialVicinityListBean {

    /**
     * No setters exist, so nothing in this class assigns these fields; they stay null unless
     * filled from outside.
     */
    private String id;

    private String feedId;

    private String viewType;

    private String publishedJobId;

    public String getId() {
        return id;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getViewType() {
        return viewType;
    }

    public String getPublishedJobId() {
        return publishedJobId;
    }
}
