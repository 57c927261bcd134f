/*
 * Describes one notification app: its id, title and the title's pinyin, a small icon, a button
 * count and a delete flag, with plain accessors.
 */
package com.syvero.toon.common.toontnp.notice;

/**
 * 消息应用：应用编码、标题及拼音、小图标、按钮个数与删除状态
 */
public class TNPNotificationAppInfo {

    private String appId;
    private String appTitle;
    private String appLittleIcon;
    /**
     * btnNumber is a boxed Integer, so it can be null, and unboxing it to an int then throws
     * NullPointerException.
     */
    private Integer btnNumber;
    /**
     * isDelete is a primitive int, so an unset value reads as 0.
     */
    private int isDelete;
    /**
     * appTitlePinyin is stored apart from appTitle and nothing here derives one from the other, so
     * both must be set.
     */
    private String appTitlePinyin;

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

    public String getAppLittleIcon() {
        return appLittleIcon;
    }

    public void setAppLittleIcon(String appLittleIcon) {
        this.appLittleIcon = appLittleIcon;
    }

    public Integer getBtnNumber() {
        return btnNumber;
    }

    public void setBtnNumber(Integer btnNumber) {
        this.btnNumber = btnNumber;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getAppTitlePinyin() {
        return appTitlePinyin;
    }

    public void setAppTitlePinyin(String appTitlePinyin) {
        this.appTitlePinyin = appTitlePinyin;
    }
}
