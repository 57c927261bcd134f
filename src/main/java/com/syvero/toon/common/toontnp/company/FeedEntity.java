/*
 * Carries a card id and its use status, both as strings, so callers must compare the status
 * against text rather than a number.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 员工或组织名片：useStatus 为 1 时在用
 */
public class FeedEntity {

    private String feedId;
    private String useStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }}
