/*
 * Holds a shared link's icon and title; TrendsHomePageShareHolder parses it from the JSON in a
 * post's rssContent.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 分享到动态的链接内容：图标、标题
 */
public class TrendsHomePageShareContent {

    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
