/*
 * Serializable input whose only field is a group feedId, which is null until set.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 解散群组的入参
 */
public class TNPRemoveGroupInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
