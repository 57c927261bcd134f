/*
 * Holds the parameters of several group chat calls in one class; each call fills only the fields
 * it needs and the rest stay null.
 */
package com.syvero.toon.common.toontnp.chat;

/**
 * 群聊服务的入参：按用户增量取群聊（userId、version），按群取群信息与成员（groupChatId、feedId）
 */
public class TNPGroupChatInput {

    private String userId;
    /**
     * For the incremental fetch, this is the version returned by an earlier fetch, such as
     * TNPFeedGroupChatList's version, so that only later changes come back.
     */
    private String version;
    private String groupChatId;
    private String feedId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
