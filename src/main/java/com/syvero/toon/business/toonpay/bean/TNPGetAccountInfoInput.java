/*
 * Request body for the wallet account query: a user id and a user type, both kept as strings and
 * sent exactly as set.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 钱包账户查询的入参
 */
public class TNPGetAccountInfoInput {

    private String userId;
    private String userType;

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
}
