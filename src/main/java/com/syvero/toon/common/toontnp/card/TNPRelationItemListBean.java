/*
 * Holds one relation card entry as four plain fields with getters and setters.
 */
package com.syvero.toon.common.toontnp.card;

/**
 * 一条关系卡片：status 为 1 时关系有效，否则已删除
 */
public class TNPRelationItemListBean {

    private String feedId;
    /**
     * An int, so an entry whose status was never filled reads 0 and, by the class rule, counts as
     * deleted.
     */
    private int status;
    private int useStatus;
    /**
     * A long here, while the chat inputs carry userId as a String, so values must be converted
     * between them.
     */
    private long userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
