/*
 * Request holder that can name one feed by feedId or several by feedIds, plus a version string.
 * Nothing here requires either one or stops both from being set.
 */
package com.syvero.toon.common.toontnp.feed;

import java.util.List;

/**
 * 按 feedId 取 feed 的入参
 */
public class TNPFeedInputForm {

    private String feedId;
    private String version;
    private List<String> feedIds;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(List<String> feedIds) {
        this.feedIds = feedIds;
    }}
