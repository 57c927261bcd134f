/*
 * Holds one app registration on a card as returned by a list query. It has a title, icon and url
 * for each of the three card views and for the console, plus management urls and int codes for
 * link type, register type and publish status. TNPGetRegisteredAppsOutput holds the same
 * registration with a single title, icon and url, and TNPRegisterAppInput sends the per-view
 * fields the other way.
 */
package com.syvero.toon.router.provider.app;

/**
 * 名片上注册的应用，按名片的三种视角（sf/ff/af）和控制台给出标题、图标和地址
 */
public class TNPGetListRegisterAppOutput {

    /**
     * Both ids are longs and stay 0 when absent from the data.
     */
    private long appId;

    private long appRegisterId;

    /**
     * companyId is a String, null when absent; TNPGetRegisteredAppsOutput has no such field.
     */
    private String companyId;

    /**
     * The sf group has title, icon and url; the ff, af and console groups below follow the same
     * pattern.
     */
    private String sfTitle;

    private String sfIcon;

    private String sfUrl;

    private String ffTitle;

    private String ffIcon;

    private String ffUrl;

    private String afTitle;

    private String afIcon;

    private String afUrl;

    private String consoleTitle;

    private String consoleIcon;

    private String consoleUrl;

    /**
     * deleteUrl and updateUrl come with each registration, separate from the per-view urls.
     */
    private String deleteUrl;

    private String updateUrl;

    private String feedId;

    /**
     * linkType, registerType and pubStatus are ints here, but TNPRegisterAppInput sends the same
     * three as Strings, so values must be converted between the two: for example,
     * String.valueOf(1) gives "1".
     */
    private int linkType;

    private int registerType;

    private int pubStatus;

    /**
     * The accessors below only read and write fields and validate nothing, so unset strings stay
     * null and numbers stay 0.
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public String getFfTitle() {
        return ffTitle;
    }

    public void setFfTitle(String ffTitle) {
        this.ffTitle = ffTitle;
    }

    public String getFfIcon() {
        return ffIcon;
    }

    public void setFfIcon(String ffIcon) {
        this.ffIcon = ffIcon;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    public String getAfTitle() {
        return afTitle;
    }

    public void setAfTitle(String afTitle) {
        this.afTitle = afTitle;
    }

    public String getAfIcon() {
        return afIcon;
    }

    public void setAfIcon(String afIcon) {
        this.afIcon = afIcon;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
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
