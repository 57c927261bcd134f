/*
 * Request bean for checking a code before login. It carries the account (mobile and teleCode), the
 * typed code with its purpose, and the device and source details gathered at the same time. Every
 * value is a string, and a field left unset is null.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前校验验证码
 */
public class TNPUserCheckVCodeBeforeLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * Holds the code the user typed. In the password-check request, the same field name holds a
     * password, so don't judge the content by the name alone.
     */
    private String mobileVerfiyCode;
    /**
     * Purpose of the code as a string. In LoginByCodePresenter, the send request documents "1" as
     * login.
     */
    private String type;
    /**
     * The device and source details from here to channel are passed through as given. This bean
     * does no checks on them.
     */
    private String uuid;
    private String deviceToken;
    private String deviceName;
    private String imei;
    private String fromWhere;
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

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
