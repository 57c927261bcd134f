/*
 * Serializable holder that every discovery section bean extends, so one list can carry mixed items
 * and pick a view per item from viewType. All fields start as null or zero and change only through
 * the setters, with no checks.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 发现页各段共有的字段：名称、图片、打开的地址、应用和频道；viewType 决定多类型列表里的视图
 */
public class BasicMultiTypeBean implements Serializable {

    /**
     * Set by whoever builds the list; nothing here derives it from the subclass.
     */
    private int viewType;
    private String name;
    private String picUrl;
    private String redirectTarget;
    private String appId;
    private String feedId;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
