/*
 * Single-string result. SendCodeObserver treats any value that matches neither of its two limit
 * constants, null included, as sent, and starts the countdown.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 发送验证码的结果：strValue 为 "1" 时发送过于频繁，"2" 时次数达到上限
 */
public class TNPUserSendVCodeBeforeLoginOutput implements Serializable {

    private String strValue;

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
