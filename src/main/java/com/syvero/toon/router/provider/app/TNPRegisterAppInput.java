/*
 * Request to register an app link on a card or group. It carries the target feedId, three type and
 * status codes, and a title, icon and url for each of the af, ff and sf views and the console.
 * Every field is a String and stays null until set, so a caller fills only the views it needs.
 */
package com.syvero.toon.router.provider.app;

/**
 * 在名片或群组上注册一个应用（链接）的请求：各个界面的标题、图标和地址
 */
public class TNPRegisterAppInput {

    private String feedId;

    /**
     * registerType, linkType and pubStatus are Strings here, although TNPGetListRegisterAppOutput
     * returns them as ints. A caller holding ints converts them: String.valueOf(2) gives "2".
     */
    private String registerType;

    private String linkType;

    private String pubStatus;

    /**
     * Titles come in the order af, ff, sf, console; the icons and urls below use the same order.
     */
    private String afTitle;

    private String ffTitle;

    private String sfTitle;

    private String consoleTitle;

    /**
     * Icons for the same four views in the same order.
     */
    private String afIcon;

    private String ffIcon;

    private String sfIcon;

    private String consoleIcon;

    /**
     * Urls for the same four views in the same order.
     */
    private String afUrl;

    private String ffUrl;

    private String sfUrl;

    private String consoleUrl;

    /**
     * The accessors store and return values as they are, with no trimming or checks.
     */
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getAfTitle() {
        return afTitle;
    }

    public void setAfTitle(String afTitle) {
        this.afTitle = afTitle;
    }

    public String getFfTitle() {
        return ffTitle;
    }

    public void setFfTitle(String ffTitle) {
        this.ffTitle = ffTitle;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public String getAfIcon() {
        return afIcon;
    }

    public void setAfIcon(String afIcon) {
        this.afIcon = afIcon;
    }

    public String getFfIcon() {
        return ffIcon;
    }

    public void setFfIcon(String ffIcon) {
        this.ffIcon = ffIcon;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}
