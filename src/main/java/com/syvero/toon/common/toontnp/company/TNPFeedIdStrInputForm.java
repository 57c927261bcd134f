/*
 * Carries feed ids in a single string. Nothing here splits, joins or checks it, so its format
 * depends on whoever builds it.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 按 feedId 集合的入参（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
 */
public class TNPFeedIdStrInputForm {


    private String feedIdStr;

    public String getFeedIdStr() {
        return feedIdStr;
    }

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }
}
