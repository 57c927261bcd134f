/*
 * Registration request. It carries the account (mobile and teleCode), the chosen password and some
 * device details. Unlike the login request, it has no deviceToken or imei: only uuid, deviceName
 * and channel describe the device.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 注册并设置密码
 */
public class TNPUserRegisterInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * The password chosen at sign-up, passed through as given.
     */
    private String password;
    private String uuid;
    private String deviceName;
    private String channel;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
