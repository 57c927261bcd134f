/*
 * Serializable input whose only field is a feedId; it has the same shape as
 * TNPRemoveToonAppByFeedIdInput.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * 按名片删除推荐的入参
 */
public class TNPRemoveRecommendByFeedIdInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
