/*
 * Holds what creating a group chat needs: the creator's feedId, the chat name and the member list,
 * each null until set.
 */
package com.syvero.toon.common.toontnp.chat;

import java.util.List;

/**
 * 创建群聊的入参：群主名片、群名与成员
 */
public class TNPCreateGroupChatInput {

    private String creatorFeedId;
    private String groupChatName;
    /**
     * The list is kept as given; nothing here removes duplicates or checks whether the creator is
     * included.
     */
    private List<TNPFeedGroupChatMember> memberList;

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public List<TNPFeedGroupChatMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TNPFeedGroupChatMember> memberList) {
        this.memberList = memberList;
    }
}
