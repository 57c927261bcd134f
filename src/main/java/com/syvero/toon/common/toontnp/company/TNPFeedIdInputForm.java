package com.syvero.toon.common.toontnp.company;

/**
 * 一个 feedId 的参数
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
