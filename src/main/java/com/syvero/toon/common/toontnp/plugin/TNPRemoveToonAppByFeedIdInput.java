/*
 * Serializable input with a single feedId field, null until set; it has the same shape as
 * TNPRemoveRecommendByFeedIdInput.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * 按名片删除应用的入参
 */
public class TNPRemoveToonAppByFeedIdInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
