/*
 * Per-feed reply to the prompting query: the feed ID and an integer flag telling whether that feed
 * has new status.
 */
package com.syvero.toon.business.trends.bean;

public class TrendsPromptingOutput {
    private String feedId;
    //较上次访问，是否有新状态(0:无,1:有)
    private Integer promptingStatus;

    /**
     * Boxed Integer: it is null when unset, so unboxing it unchecked throws NullPointerException.
     */
    public Integer getPromptingStatus() {
        return promptingStatus;
    }

    public void setPromptingStatus(Integer promptingStatus) {
        this.promptingStatus = promptingStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
