/*
 * Input with one field, a feedId, which is null until set.
 */
package com.syvero.toon.common.toontnp.plugin;

/**
 * 取名片的 toon 应用的参数
 */
public class TNPGetListToonAppInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
