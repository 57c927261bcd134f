/*
 * Carries the outcome of a top-up or a withdrawal to its result page. Because it is Serializable,
 * it can travel in an Intent extra or a Bundle.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

/**
 * 充值或提现结果页的数据；type "0" 充值、"1" 提现，status "1" 成功、"0" 失败
 */
public class WalletDetailBean implements Serializable {

    /**
     * type and status are codes held as strings, so compare them with equals against the values
     * listed above.
     */
    private String type;
    private String status;
    private String bankName;
    private String payMoney;
    private String withdrawMoney;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
