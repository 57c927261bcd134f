/*
 * Holds a single feed id string, null until set. Unlike CreateGroupOutput, it carries no status
 * code.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 创建或更新群组的返回
 */
public class TNPCreateGroupOutputForm {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
