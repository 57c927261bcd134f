/*
 * One row of the cashier's channel list: the channel code and display texts as strings, plus two
 * flags.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 收银台的一个支付渠道及其显示文字、是否可用、是否选中
 */
public class WalletCashiersBean {

    private String payChannel;
    private String payName;
    private String payRecommend;
    /**
     * support and check are primitive booleans that start false, so a new channel is neither
     * usable nor selected until they are set.
     */
    private boolean support;
    private boolean check;

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayRecommend() {
        return payRecommend;
    }

    public void setPayRecommend(String payRecommend) {
        this.payRecommend = payRecommend;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
