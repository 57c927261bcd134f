/*
 * Holds one app registered on a card with a single title, icon and url, plus ids, delete and
 * update urls, and int codes for link type, register type and publish status. Unlike
 * TNPGetListRegisterAppOutput it has no per-view fields and no companyId.
 */
package com.syvero.toon.router.provider.app;

/**
 * 名片上注册的应用
 */
public class TNPGetRegisteredAppsOutput {

    /**
     * The ids are longs and read 0 when absent.
     */
    private long appId;

    private long appRegisterId;

    private String title;

    private String icon;

    private String url;

    private String deleteUrl;

    private String updateUrl;

    private String feedId;

    /**
     * The three codes are plain ints and read 0 when absent, the same as the int fields of
     * TNPGetListRegisterAppOutput.
     */
    private int linkType;

    private int registerType;

    private int pubStatus;

    /**
     * The accessors do no checking or conversion.
     */
    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(long appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }
}
