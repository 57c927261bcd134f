/*
 * A plain bean for one notification from the web page; every field is a string and stays null when
 * a message does not carry it.
 */
package com.syvero.toon.business.webH5.bean;

/**
 * 网页发给原生的通知：type 是通知类型（openMwap、openNative、openHtml 等），feedid、url 随类型带上
 */
public class NotifyCallback {

    private String type;

    private String feedid;

    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
