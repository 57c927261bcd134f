/*
 * Request bean for a voice verification code. LoginByCodePresenter.getVoiceCode fills it from the
 * number and teleCode the user confirmed.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取语音验证码：手机号与区号
 */
public class TNPUserGetVoiceCodeInput implements Serializable {

    private String mobile;
    private String teleCode;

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
}
