/*
 * Response fields for the account query, both kept as received strings, so avaBalance must be
 * parsed before any arithmetic and bankCardCount before any count check.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 钱包账户：可用余额与已绑银行卡数（服务端给出的文字）
 */
public class TNPGetAccountInfoOutput {

    private String avaBalance;
    private String bankCardCount;

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }
}
