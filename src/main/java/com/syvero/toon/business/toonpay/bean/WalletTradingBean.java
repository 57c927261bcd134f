/*
 * One trade row for WalletTradingAdapter, which writes each of the four strings straight into its
 * row's TextViews, so the values must already be formatted for display.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 交易记录的一行
 */
public class WalletTradingBean {

    private String tradingName;
    private String tradingMoney;
    private String tradingTime;
    private String tradingStatus;

    public String getTradingName() {
        return tradingName;
    }

    public void setTradingName(String tradingName) {
        this.tradingName = tradingName;
    }

    public String getTradingMoney() {
        return tradingMoney;
    }

    public void setTradingMoney(String tradingMoney) {
        this.tradingMoney = tradingMoney;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(String tradingTime) {
        this.tradingTime = tradingTime;
    }

    public String getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(String tradingStatus) {
        this.tradingStatus = tradingStatus;
    }
}
