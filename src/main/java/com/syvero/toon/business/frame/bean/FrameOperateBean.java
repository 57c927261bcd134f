/*
 * Carries everything needed to open a card's operate page as one object. Every field is fixed at
 * construction except the avatar bytes, which are set afterwards.
 */
package com.syvero.toon.business.frame.bean;

/**
 * 打开名片操作页所需的：操作类型、被操作的名片、我的名片、标题、返回标题、名片头像
 */
public class FrameOperateBean {

    private int operateType;
    private String feedId;
    private String myFeedId;
    private String title;
    private String backTitle;
    private String status;
    /**
     * Starts as null, and the getter returns the same array that was set, not a copy.
     */
    private byte[] avatarByte;

    public FrameOperateBean(int operateType, String feedId, String myFeedId, String title, String backTitle, String status) {
        this.operateType = operateType;
        this.feedId = feedId;
        this.myFeedId = myFeedId;
        this.title = title;
        this.backTitle = backTitle;
        this.status = status;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public String getTitle() {
        return title;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public String getStatus() {
        return status;
    }

    public byte[] getAvatarByte() {
        return avatarByte;
    }

    public void setAvatarByte(byte[] avatarByte) {
        this.avatarByte = avatarByte;
    }
}
