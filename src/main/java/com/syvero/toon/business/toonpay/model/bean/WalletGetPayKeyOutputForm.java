/*
 * A single String field with a plain getter and setter; the key is held exactly as received.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * 支付密钥：与待签名串拼接后做 MD5 签名
 */
public class WalletGetPayKeyOutputForm {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
