/*
 * Declares the contact picker used to choose people. The Presenter loads contacts through getData,
 * which takes an operation code, paging values, routing ids, staff card ids, words and a head
 * bean, and it also filters by keyword and handles clicks on the main and selected lists. It ends
 * the flow by starting a group or group chat, adding group members, inviting, or opening a group
 * or label update. The View shows the contact list, the preselected and selected heads, the search
 * bar, the right-button state and the no-content frame. Chosen entries pass between the two sides
 * as ArrayList<ContactHeadBean>, and contacts themselves as ContactFeed or TNPFeed.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.contact.adapter.ContactChooseHeadAdapter;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public interface ContactChoosePeopleContract {
    /**
     * The view side; IBaseExtraView's type argument ties it to this contract's Presenter.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 根据 历史ID值展示  默认选择人
         *
         * @param listData 数据
         */
        void showAlSelectFriend(ArrayList<ContactHeadBean> listData);

        /**
         * Takes no arguments, so it carries no selection back by itself.
         */
        void finishActivity();

        /**
         * 刷新数据
         * @param contactFeedList
         */
        void showContactFriendList(List<ContactFeed> contactFeedList);

        /**
         * 显示搜索栏
         */
        void showSearchLayout();

        /**
         * 更新头部数据和按钮状态
         *
         * @param result 结果
         */
        void changeRightButtonStatus(boolean result,ArrayList<ContactHeadBean> listData);

        /**
         * 选择群或者组织架构
         *
         * @param listData
         */
        void showChooseOp(ArrayList<ContactHeadBean> listData);

        /**
         * 群聊的话题命名
         */
        void showGroupChatDialog();


        //setting nodata or hidden 框架
        void setNoContent(List<?> list, boolean isHidden);

        void showToast(String msg);
    }

    /**
     * getChoseContacts is overloaded: the form with no arguments returns nothing, and the form
     * that takes a head-bean list returns a String.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 得到数据
         *
         * @param operatr   类型
         * @param feedID    路由传递
         * @param eventID   路由传递
         * @param groupID   初始化参数
         * @param groupName 初始化参数
         * @param from
         * @param to
         * @param words
         */
        void getData(int operatr, int limit, int flag, String feedID, String eventID, String groupID, String groupName, String from, String to, ArrayList<String> staffCardIds, String words,ContactHeadBean contactHeadBean);

        /**
         * Takes no arguments, unlike getData with its twelve, so it has nothing to work from but
         * state the implementation already holds.
         */
        void loadData();

        /**
         * 设置所以联系人的数据
         */
        void setAllContactData();

        /**
         * 添加所有好友进去
         */
        void setAllFriend(ContactFeed contactFeed, ContactHeadBean contactHeadBean);

        /**
         * 获得已经选择的好友列表
         */
        void getChoseContacts();

        //获取已选择联系人列表
        String getChoseContacts(ArrayList<ContactHeadBean> contacts);

        /** 主动创建群 */
        void startGroup();

        /** 添加群成员 */
        void setGroupMember();

        //获取选择中的好友列表
        TNPFeed getFeedData(String id);

        /**点击事件*/
        void onItemClickMainList(ContactLetterAdapter adapter, final int position);

        /**点击事件*/
        void onItemClickSelectList(ContactChooseHeadAdapter adapter, final int position);

        /**
         * 根据关键词查找好友列表
         */
        List<ContactFeed> getContactsByKeyWords(String keyWords);

        /**
         * Returns a ContactHeadBean for one TNPFeed and takes the duplicate feed ids as one
         * String, not as a list.
         */
        ContactHeadBean addSingleChatFriendData(TNPFeed tnpFeed, String duplicateFeedIds);

        /**
         * Takes ContactFeed items, the same type that showContactFriendList and
         * getContactsByKeyWords use.
         */
        void setListViewData(List<ContactFeed> contactFeeds);

        /**
         * 是否可以显示没有结果
         */
        boolean isNoData();

        /**
         * 在群中点击@人的时候，打开新建群聊
         */
        void openGroup();
        /**
         * 在群中点击标签发送的时候，打开群标签
         */
        void openLabelUpdate();
        /**
         * 在群聊的时候调用，仅仅显示结果返回
         */
        void groupInvite();
        /**
         * 创建多人
         */
        void startGroupChat();
    }
}
