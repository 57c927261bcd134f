/*
 * Serializable bean of mutable strings describing the calling user and device. Each setter only
 * stores its argument, so any field stays null until it is set. Because it implements
 * Serializable, the whole object, with ticket and userToken, can be written wherever it is
 * serialized.
 */
package com.syvero.toon.common.dto.common;

import java.io.Serializable;

/**
 * 请求所带的用户与设备信息
 */
public class TNPUserVerfiyInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
     * renaming a field changes it, and copies serialized earlier then fail to read.
     */
    private String deviceId;
    private String platform;
    private String platformVersion;
    private String ticket;
    private String userId;
    private String userToken;
    private String appVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
