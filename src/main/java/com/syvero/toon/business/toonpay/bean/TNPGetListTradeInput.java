/*
 * Request body for one page of trade records for a user and a currency.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * 交易记录的入参：币种（WalletConfig.WALLET_COINTYPE_*）与分页
 */
public class TNPGetListTradeInput {

    private String userId;
    private String coinType;
    /**
     * pageNo and pageSize are primitive ints, so a page that was never set reads back as 0.
     */
    private int pageNo;
    private int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
