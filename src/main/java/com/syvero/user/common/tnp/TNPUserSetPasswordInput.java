/*
 * One bean covers both setting a password and switching password protection. Fields that don't
 * apply to a given call may stay null.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 设置密码或密码保护开关
 */
public class TNPUserSetPasswordInput implements Serializable {

    private String mobile;
    private String teleCode;
    private String password;
    private String userId;
    /**
     * The protection switch value as a string, used in place of password when only the switch is
     * changed.
     */
    private String status;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
