package com.syvero.toon.message.chat.provider;

import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

/**
 * 群聊成员对外的方法
 */
public interface IGroupMemberProvider {

    List<NoticeCommonSearchBean> searchChatGroupByKeyword(String myFeedId, String keyword);

    List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId);

    void updateGroupCurrNum(String groupId, int num);
}
