/*
 * One app entry with an id, title, icon and URL, all Strings with plain accessors. appIcon and
 * appUrl are kept as text and are not parsed or checked here.
 */
package com.syvero.toon.common.toontnp.plugin;

/**
 * 一个 toon 应用
 */
public class TNPToonAppOutput {

    private String appId;

    private String appTitle;

    private String appIcon;

    private String appUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
