package com.syvero.toon.message.notification.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import java.util.List;

/**
 * Contract tying the notice search screen's view, presenter and model together. The view receives
 * results and navigation requests, and the presenter turns a tapped position into one of the
 * view's open calls.
 */
public interface NoticeCommonSearchContract {

    interface View extends IBaseView<Presenter> {
        void updateUI(List<NoticeCommonSearchBean> searchList);

        /**
         * The two flags let the view tell "no results for this query" apart from "nothing typed
         * yet", so one call can pick the right empty state.
         */
        void showEmptyView(boolean isEmpty, boolean isSearching);

        void hideInputKeyboard();

        /**
         * The detail openers take the provider as an argument, so the view opens the page through
         * whatever the presenter hands it rather than looking it up itself.
         */
        void openCatalogShellDetail(INotificationProvider notificationProvider, String toonFeedId, String chatId, String catalogTitle);

        void openGroupDynamicsDetail(IChatProvider chatProvider, String toonFeedId, String groupId);

        /**
         * 跳转单聊
         *
         * @param feedID   好友feedId
         * @param conId 会话id
         */
        void openChatSingleDetail(IChatProvider chatProvider, String feedID, String conId);

        /**
         * 跳转群聊
         *
         * @param chatGroupId 群聊id
         */
        void openChatGroupDetail(IChatProvider chatProvider, String chatGroupId);
    }

    /**
     * Callers set the feed id before start, because getRNoticeList filters by the current feedId.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 设置当前feedId
         */
        void setCurFeedId(String curFeedId);

        /**
         * 初始化
         */
        void start(String searchKey);

        /**
         * 进入下一个详情页面
         *
         * @param position 条目位置
         */
        void gotoNextPage(int position);

        /**
         * 处理退出群聊
         */
        void handleQuitChatGroup(String feedId);
    }

    /**
     * Every query returns a list of NoticeCommonSearchBean, so the presenter can merge friends,
     * groups, chat groups, notices and conversations into one list.
     */
    interface Model {

        /**
         * 获取好友列表
         *
         * @param title      过滤标题
         * @param searchText 搜索内容
         */
        List<NoticeCommonSearchBean> getFriendList(String title, String searchText);

        /**
         * 获取群列表
         *
         * @param title      过滤标题
         * @param searchText 搜索内容
         */
        List<NoticeCommonSearchBean> getGroupList(String title, String searchText);

        /**
         * 获取群聊列表
         *
         * @param title      过滤标题
         * @param searchText 搜索内容
         */
        List<NoticeCommonSearchBean> getChatGroupList(String title, String searchText);

        /**
         * 获取R族通知列表
         *
         * @param curFeedId  当前feedId
         * @param searchText 搜索内容
         */
        List<NoticeCommonSearchBean> getRNoticeList(String curFeedId, String searchText);

        /**
         * 获取会话列表列表
         *
         * @param title      过滤标题
         * @param searchText 搜索内容
         * @param type       搜索不用的数据
         */
        List<NoticeCommonSearchBean> getRecentConversationList(String title, String searchText, int... type);
    }
}
