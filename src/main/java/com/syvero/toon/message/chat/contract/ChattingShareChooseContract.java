/*
 * Defines the view and presenter halves of the share-to-chat picker. The presenter loads friends
 * or group chats for a card, switches between them, filters by keyword and, on a row click, sends
 * the share content. The view shows the two lists and returns the item at a given position, so the
 * presenter can work from positions alone.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;

import java.util.List;

/**
 * 分享到聊天：选好友或群聊，确认后把分享内容作为消息发给它
 */
public interface ChattingShareChooseContract {

    interface View extends IBaseView<Presenter> {

        void setContactData(List<ContactFeed> data);

        void setGroupChatData(List<TNPFeedGroupChat> data);

        ContactFeed getContactFeed(int position);

        TNPFeedGroupChat getFeedGroup(int position);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 这张名片（"-1" 为我的全部名片）的好友或群聊，看当前选的是哪一栏
         */
        void initData(String myFeedId);

        void chooseCard(String myFeedId);

        void chooseGroup(String myFeedId);

        /**
         * isSearch 时按 keyword 过滤当前一栏，否则恢复全部
         */
        void onTextChanged(boolean isSearch, String keyword);

        /**
         * 把分享内容发给这一行的好友（单聊）或群聊
         */
        void clickItem(int position, String myFeedId, TNBShareContent shareContent);
    }
}
