/*
 * Request bean sent before a device-change login to check the password of the account named by
 * mobile and teleCode.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 换设备登录前校验密码：密码放在 mobileVerfiyCode 中
 */
public class TNPUserCheckPasswordBeforeLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * The class has no password field, so whatever fills this request must put the password here.
     */
    private String mobileVerfiyCode;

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
}
