/*
 * Fetches a group chat's member list from the chat service and turns a bad reply into an error. On
 * success it saves the members to the local member table, updates the stored member count when the
 * list is not empty, and emits the list.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPChatService;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 群聊的成员：从群聊服务取来，存进本地的群成员表并记下人数
 */
public class ChatGroupModel {

    public Observable<List<TNPFeedGroupChatMember>> updateGroupMembers(final String groupId, String myFeedId) {
        TNPGroupChatInput input = new TNPGroupChatInput();
        input.setGroupChatId(groupId);
        input.setFeedId(myFeedId);
        return TNPChatService.obtainGroupChatMembers(input)
                .flatMap(new Func1<Pair<MetaBean, List<TNPFeedGroupChatMember>>, Observable<List<TNPFeedGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPFeedGroupChatMember>> call(Pair<MetaBean, List<TNPFeedGroupChatMember>> pair) {
                        // A missing meta becomes RxError(-1, -1); a nonzero code becomes
                        // RxError(1, code, message). Either way nothing is written locally.
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(pair.first == null ? RxError.create(-1, -1)
                                    : RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // A null list from the service is treated as an empty group.
                        List<TNPFeedGroupChatMember> members = pair.second != null ? pair.second : new ArrayList<TNPFeedGroupChatMember>();
                        // addGroupChatMembers is called even when the list is empty, with the
                        // members to store.
                        GroupChatMemberRelationDBMgr.getmInstance().addGroupChatMembers(members, groupId);
                        // The stored member count is left unchanged for an empty reply; for
                        // example, 12 members sets it to 12.
                        if (!members.isEmpty()) {
                            GroupChatMemberRelationDBMgr.getmInstance().updateGroupCurrNum(groupId, members.size());
                        }
                        return Observable.just(members);
                    }
                });
    }
}
