package com.syvero.toon.message.chat.provider;

import android.app.Activity;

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

    /**
     * 我的名片（空为全部）所在的这些类型的群聊数
     */
    long getGroupDesCountByFeedId(String feedId, int... type);

    /**
     * 全部群聊
     */
    void openTotalChatGroup(Activity context);
}
