/*
 * Holds the chats changed since an earlier version, together with the new version. Each chat's
 * status decides between storing and deleting it locally, but nothing in this class acts on it.
 */
package com.syvero.toon.common.toontnp.chat;

import java.util.List;

/**
 * 按用户增量取到的群聊：新的版本与变化的群聊（status 1 的存下，0 的从本地删除）
 */
public class TNPFeedGroupChatList {

    private String version;
    private List<TNPFeedGroupChat> groupChatList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TNPFeedGroupChat> getGroupChatList() {
        return groupChatList;
    }

    public void setGroupChatList(List<TNPFeedGroupChat> groupChatList) {
        this.groupChatList = groupChatList;
    }
}
