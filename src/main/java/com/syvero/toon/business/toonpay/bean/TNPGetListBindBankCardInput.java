/*
 * Request body for the list of bound cards, carrying only the user id.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 已绑银行卡列表的入参
 */
public class TNPGetListBindBankCardInput {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
