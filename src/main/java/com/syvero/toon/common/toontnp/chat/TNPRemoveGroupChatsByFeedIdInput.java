/*
 * Carries the feedId to take out of all its group chats, a userId and a free-text remark; all
 * three are strings that stay null when unset.
 */
package com.syvero.toon.common.toontnp.chat;

/**
 * 把一张名片从它所在的所有群聊中移除的入参
 */
public class TNPRemoveGroupChatsByFeedIdInput {

    private String feedId;
    private String userId;
    private String remark;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
