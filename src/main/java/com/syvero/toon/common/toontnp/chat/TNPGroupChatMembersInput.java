/*
 * Carries one add or remove of group chat members: the operator's card, the chat and the members.
 * No field marks whether it is an add or a remove.
 */
package com.syvero.toon.common.toontnp.chat;

import java.util.List;

/**
 * 加入或移除群聊成员的入参：操作人的名片、群与成员
 */
public class TNPGroupChatMembersInput {

    private String operatorFeedId;
    private String groupChatId;
    private List<TNPFeedGroupChatMember> memberList;
    /**
     * An int, so it reads 0 when never set; nothing here limits its range.
     */
    private int source;

    public String getOperatorFeedId() {
        return operatorFeedId;
    }

    public void setOperatorFeedId(String operatorFeedId) {
        this.operatorFeedId = operatorFeedId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public List<TNPFeedGroupChatMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TNPFeedGroupChatMember> memberList) {
        this.memberList = memberList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
