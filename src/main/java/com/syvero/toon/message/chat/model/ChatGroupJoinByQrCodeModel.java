/*
 * Builds a one-member add request for a group chat joined by scanning a QR code, and returns the
 * chat service's observable without subscribing to it.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.TNPChatService;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatMembersInput;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.Collections;

import rx.Observable;

/**
 * 扫群聊的二维码加入群聊：请群聊服务把这张名片加进群
 */
public class ChatGroupJoinByQrCodeModel {

    public Observable<Pair<MetaBean, Object>> addMembersToChatGroup(String operatorFeedId, String groupId, String feedId,
                                                                    String title, int source) {
        // The group id goes both on the member and on the request; the card title becomes the
        // member's nickname in the group.
        TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
        member.setGroupId(groupId);
        member.setFeedId(feedId);
        member.setNickname(title);
        TNPGroupChatMembersInput input = new TNPGroupChatMembersInput();
        input.setOperatorFeedId(operatorFeedId);
        input.setGroupChatId(groupId);
        // singletonList gives a fixed one-element list; the member list cannot be added to after
        // this.
        input.setMemberList(Collections.singletonList(member));
        input.setSource(source);
        return TNPChatService.addGroupChatMembers(input);
    }
}
