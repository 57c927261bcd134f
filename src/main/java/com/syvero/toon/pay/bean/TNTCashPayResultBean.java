package com.syvero.toon.pay.bean;

/**
 * 收银台广播的支付结果：state "1" 成功、"0" 失败、"3" 取消，连同支付渠道和商户订单号
 */
public class TNTCashPayResultBean {

    private String state;
    private String channelCode;
    private String outOrderNo;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }
}
