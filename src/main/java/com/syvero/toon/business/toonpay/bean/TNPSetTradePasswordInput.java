/*
 * Request body for setting the payment password, identified by user id and user type.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 设置支付密码的入参：两次输入的密码
 */
public class TNPSetTradePasswordInput {

    private String userId;
    private String userType;
    /**
     * Both entries travel as given; nothing in this class compares password1 with password2.
     */
    private String password1;
    private String password2;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
