/*
 * One bound bank card as the list returns it; every field is a plain string with a getter and a
 * setter.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 一张已绑的银行卡；cardType 为 "2" 是信用卡，其余为储蓄卡
 */
public class TNPGetListBindBankCardOutput {

    private String name;
    private String bankName;
    private String bankCode;
    /**
     * Kept as a String so leading zeros and card numbers longer than a long survive unchanged.
     */
    private String cardNo;
    /**
     * Compared as text, so a check for the credit type must use equals on "2" rather than ==.
     */
    private String cardType;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
