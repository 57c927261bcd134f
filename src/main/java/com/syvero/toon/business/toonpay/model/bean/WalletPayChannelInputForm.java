/*
 * A single String field with a plain getter and setter; no validation is done.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * 支付渠道查询的入参：商户号
 */
public class WalletPayChannelInputForm {

    private String merNo;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }
}
