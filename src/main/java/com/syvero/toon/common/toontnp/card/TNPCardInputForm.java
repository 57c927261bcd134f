/*
 * Carries the fields for creating a card as plain getters and setters with no checks, so any
 * string left unset stays null and createStatus stays 0.
 */
package com.syvero.toon.common.toontnp.card;

/**
 * 创建名片的入参
 */
public class TNPCardInputForm {

    /**
     * 名片名称
     */
    private String title;

    /**
     * 简介
     */
    private String subtitle;

    /**
     * 头像地址
     */
    private String avatarId;

    private String useLicense;

    /**
     * An int, so it cannot be absent: a form that never sets it holds 0.
     */
    private int createStatus;

    /**
     * "纬度,经度"
     */
    private String locationCoordinate;

    /**
     * 是否带位置，"1" 带
     */
    private String lbsStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getUseLicense() {
        return useLicense;
    }

    public void setUseLicense(String useLicense) {
        this.useLicense = useLicense;
    }

    public int getCreateStatus() {
        return createStatus;
    }

    public void setCreateStatus(int createStatus) {
        this.createStatus = createStatus;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }
}
