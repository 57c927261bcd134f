/*
 * Lists the group chats of the given card that match the given types, by joining the type values
 * into a string for the member table query.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;

import java.util.List;

/**
 * 全部群聊：我的名片（空为全部）所在的这些类型的群聊
 */
public class ChatTotalGroupModel {

    public List<TNPFeedGroupChat> getChatGroupByFeedId(String feedId, int... type) {
        // The varargs type array, for example 1 and 2, is passed through
        // DBUtils.buildStringWithArray before the query.
        return GroupChatMemberRelationDBMgr.getmInstance().getGroupDesByFeedId(feedId, DBUtils.buildStringWithArray(type));
    }
}
