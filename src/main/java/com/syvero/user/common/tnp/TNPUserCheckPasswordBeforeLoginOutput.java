/*
 * Result of the pre-login password check. Both values are strings, so callers compare status with
 * text such as "1" and not with a number.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验密码的结果：status 为 "1" 时密码正确
 */
public class TNPUserCheckPasswordBeforeLoginOutput implements Serializable {

    private String status;
    /**
     * 还能输错密码的次数
     */
    private String loginErrorTimes;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginErrorTimes() {
        return loginErrorTimes;
    }

    public void setLoginErrorTimes(String loginErrorTimes) {
        this.loginErrorTimes = loginErrorTimes;
    }
}
