/*
 * Plain mutable holder with one getter and setter per field. Every value is stored as a String,
 * amount and time included, and nothing is checked or converted here.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * 收银台的订单（由调起方以 buyResult 的 JSON 传入），创建支付订单时连同签名一并发出；txTime 传入时是毫秒数
 */
public class WalletCreatePayOrderInputForm {

    /**
     * Merchant number, the same field that WalletPayChannelInputForm carries on its own.
     */
    private String merNo;
    private String outOrderNo;
    private String body;
    /**
     * Kept as text, so any parsing or rounding of the amount happens wherever it is read.
     */
    private String txAmount;
    private String txTime;
    private String channelCode;
    /**
     * sign and signType travel alongside the order fields; computing the signature happens outside
     * this class.
     */
    private String sign;
    private String signType;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
