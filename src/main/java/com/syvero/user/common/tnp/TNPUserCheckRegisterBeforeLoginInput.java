/*
 * Request bean for the pre-login number check: it names the account by mobile and teleCode and
 * adds uuid for the device. All three are plain strings with no checks in this bean.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前检查手机号是否注册：手机号、区号、设备标识
 */
public class TNPUserCheckRegisterBeforeLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    private String uuid;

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
