/*
 * One-field request holder for a single feed id, stored and returned as given, null until set.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 按 feedId 的入参（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
 */
public class TNPFeedIdInputForm {


    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
