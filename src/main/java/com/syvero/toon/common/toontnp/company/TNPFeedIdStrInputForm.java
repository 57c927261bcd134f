package com.syvero.toon.common.toontnp.company;

/**
 * 多个 feedId（逗号分隔）的参数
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
