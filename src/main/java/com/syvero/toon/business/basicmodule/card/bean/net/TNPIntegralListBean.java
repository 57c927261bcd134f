/*
 * Read-only holder for one points record of a card. The three values are kept as strings and
 * exposed through getters only.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * 名片积分的一条记录：积分、时间与得分的操作
 */
public class TNPIntegralListBean {

    private String integral;
    private String updateDate;
    private String operationType;

    public String getIntegral() {
        return integral;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getOperationType() {
        return operationType;
    }
}
