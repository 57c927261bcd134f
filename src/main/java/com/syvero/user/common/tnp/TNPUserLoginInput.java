/*
 * One request bean serves both password login and code login. The account is given by mobile and
 * teleCode, the secret goes in password, and uuid, deviceToken, deviceName, imei and channel
 * describe the signing-in device. All values are strings and nothing is validated here, so any
 * field left unset is null.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录（密码或验证码）：手机号、区号、密码或验证码与设备信息
 */
public class TNPUserLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * 密码登录时是密码，验证码登录时是验证码
     */
    private String password;
    /**
     * The device fields from here to channel identify the client for this sign-in. They are plain
     * strings that are passed through as given.
     */
    private String uuid;
    private String deviceToken;
    private String deviceName;
    private String imei;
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

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
