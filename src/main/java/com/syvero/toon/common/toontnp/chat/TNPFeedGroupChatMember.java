/*
 * Describes one group chat member by groupId, feedId, nickname and headImage, all strings that
 * stay null until set. It is the element type of the member lists in TNPCreateGroupChatInput and
 * TNPGroupChatMembersInput.
 */
package com.syvero.toon.common.toontnp.chat;

/**
 * 群聊的一个成员
 */
public class TNPFeedGroupChatMember {

    private String groupId;
    private String feedId;
    private String nickname;
    private String headImage;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
