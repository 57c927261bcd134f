/*
 * Reads a group's members from the local member table and removes members through the chat
 * service. The local rows are deleted only after the service reports code 0, so a failed request
 * leaves the local table unchanged.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.TNPChatService;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatMembersInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 群聊成员：本地的成员列表，移除成员（群聊服务同意后本地也移除）
 */
public class ChatGroupMemberModel {

    public List<TNPFeedGroupChatMember> getGroupMembers(String groupId) {
        return GroupChatMemberRelationDBMgr.getmInstance().getGroupChatMemberList(groupId);
    }

    /**
     * 从群聊中移除这些名片，filterFeedId（操作人自己）除外
     */
    public Observable<Pair<MetaBean, Object>> removeChatGroupMembers(List<TNPFeed> feeds, String filterFeedId, final String chatGroupId) {
        final List<TNPFeedGroupChatMember> members = new ArrayList<>();
        if (feeds != null) {
            for (TNPFeed feed : feeds) {
                // Null cards, cards with an empty id and the operator's own card are skipped. If
                // every card is skipped the request is still sent, with an empty member list.
                if (feed != null && !TextUtils.isEmpty(feed.getFeedId()) && !TextUtils.equals(feed.getFeedId(), filterFeedId)) {
                    TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
                    member.setGroupId(chatGroupId);
                    member.setFeedId(feed.getFeedId());
                    member.setNickname(feed.getTitle());
                    members.add(member);
                }
            }
        }
        TNPGroupChatMembersInput input = new TNPGroupChatMembersInput();
        // filterFeedId is both the card left out of the list and the operator recorded on the
        // request.
        input.setOperatorFeedId(filterFeedId);
        input.setGroupChatId(chatGroupId);
        input.setMemberList(members);
        // doOnNext runs for each emitted reply, before the subscriber sees it, so the local table
        // is already updated when the caller gets the result.
        return TNPChatService.removeGroupChatMembers(input).doOnNext(new Action1<Pair<MetaBean, Object>>() {
            @Override
            public void call(Pair<MetaBean, Object> pair) {
                // Any other code, or a missing meta, leaves the local member rows in place.
                if (pair.first != null && pair.first.getCode() == 0) {
                    for (TNPFeedGroupChatMember member : members) {
                        GroupChatMemberRelationDBMgr.getmInstance().removeGroupChatMember(member.getFeedId(), chatGroupId);
                    }
                }
            }
        });
    }
}
