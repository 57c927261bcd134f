/*
 * Request bean that names the account, by mobile and teleCode, whose secret questions are wanted.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取密保问题
 */
public class TNPUserGetSecretQuestionInput implements Serializable {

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
