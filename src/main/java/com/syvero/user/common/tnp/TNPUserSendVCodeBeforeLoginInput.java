/*
 * Request bean for sending an SMS code before login. LoginByCodePresenter.getMobileAuthCode copies
 * its four arguments into it unchanged.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前发送短信验证码：retry 为同一手机号的第几次重发（从 0 起）
 */
public class TNPUserSendVCodeBeforeLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * A string counter. For example, "0" for the first request and "1" for the first resend.
     */
    private String retry;
    /**
     * Purpose of the code. In the presenter's parameter note, "1" means login.
     */
    private String type;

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

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
