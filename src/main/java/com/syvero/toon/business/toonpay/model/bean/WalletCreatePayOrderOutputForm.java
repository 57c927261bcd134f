/*
 * Holds the result of creating a pay order; Gson fills it from the response data in
 * WalletService.createPayOrder by matching the JSON keys to these field names. Every field is a
 * String, including the amount, so no number conversion happens during parsing.
 */
package com.syvero.toon.business.toonpay.model.bean;

public class WalletCreatePayOrderOutputForm {

    /**
     * 商户号
     */
    private String merNo;

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 商户订单号
     */
    private String outOrderNo;

    /**
     * 订单支付凭证
     */
    private String payVoucher;

    /**
     * 返回码
     */
    private String returnCode;

    /**
     * 返回码解释
     */
    private String returnMsg;

    /**
     * 交易金额
     */
    private String txAmount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    /**
     * The amount stays as the server's text; convert it before doing arithmetic or comparisons.
     */
    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    /**
     * This return code travels inside the data, apart from the meta code. WalletService checks
     * only the meta code, so a non-empty returnCode still reaches callers as a successful item.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
