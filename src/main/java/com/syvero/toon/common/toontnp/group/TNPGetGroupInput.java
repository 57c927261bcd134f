/*
 * Names one group by feed id, with a long version. Unlike the string versions on other forms, an
 * unset version here reads as 0.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 按群组 feedId 取群组的入参
 */
public class TNPGetGroupInput implements Serializable {

    private String feedId;
    private long version;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
