/*
 * Runs the keyword lookups behind the notice search screen, one method per kind of result, each
 * returning a list of search beans or null. Recent chats, groups and notices are read through the
 * conversation and notice DB managers, and only for a non-empty keyword. Friends and chat groups
 * are read through providers fetched at call time, with the keyword passed on unchanged.
 */
package com.syvero.toon.message.notification.model;

import android.text.TextUtils;

import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;

import java.util.List;

public class NoticeCommonSearchModel implements NoticeCommonSearchContract.Model {

    @Override
    public List<NoticeCommonSearchBean> getRecentConversationList(String myFeedId, String keyword, int... chatType) {
        List<NoticeCommonSearchBean> dataList = null;
        if (!TextUtils.isEmpty(keyword)) {
            // Doubles each single quote, e.g. it's becomes it''s, the form a quote takes inside a
            // quoted SQL string.
            keyword = keyword.replaceAll("'", "''");
            dataList = RecentConversationDBMgr.getmInstance().searchChatByKeyword(myFeedId, keyword, DBUtils.buildStringWithArray(chatType));
        }
        // Null when the keyword is empty, so callers must handle a null list.
        return dataList;
    }

    @Override
    public List<NoticeCommonSearchBean> getFriendList(String myFeedId, String keyword) {
        // Without a contact provider the result is null; an empty keyword is still passed through.
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        List<NoticeCommonSearchBean> dataList = null;
        if (contactProvider != null) {
            dataList = contactProvider.getSearchResultByKeyword(myFeedId, keyword);
        }
        return dataList;
    }

    @Override
    public List<NoticeCommonSearchBean> getChatGroupList(String myFeedId, String keyword) {
        IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        List<NoticeCommonSearchBean> dataList = null;
        if (groupMemberProvider != null) {
            dataList = groupMemberProvider.searchChatGroupByKeyword(myFeedId, keyword);
        }
        return dataList;
    }

    @Override
    public List<NoticeCommonSearchBean> getRNoticeList(String myFeedId, String keyword) {
        List<NoticeCommonSearchBean> dataList = null;
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.replaceAll("'", "''");
            dataList = RecentNoticeDBMgr.getmInstance().searchNoticeByKeyword(myFeedId, keyword);
        }
        return dataList;
    }

    @Override
    public List<NoticeCommonSearchBean> getGroupList(String myFeedId, String keyword) {
        List<NoticeCommonSearchBean> dataList = null;
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.replaceAll("'", "''");
            // Reads group results from the recent conversation store, unlike getChatGroupList,
            // which asks the group member provider.
            dataList = RecentConversationDBMgr.getmInstance().searchGroupByKeyword(myFeedId, keyword);
        }
        return dataList;
    }
}
