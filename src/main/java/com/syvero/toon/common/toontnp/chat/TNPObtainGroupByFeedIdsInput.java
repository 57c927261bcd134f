/*
 * Carries a list of feedIds and a userId to look up the group chats those cards belong to; the
 * list is stored as given, without copying or removing duplicates.
 */
package com.syvero.toon.common.toontnp.chat;

import java.util.List;

/**
 * 取这些名片所在的群聊的入参
 */
public class TNPObtainGroupByFeedIdsInput {

    private List<String> feedIdList;
    private String userId;

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
