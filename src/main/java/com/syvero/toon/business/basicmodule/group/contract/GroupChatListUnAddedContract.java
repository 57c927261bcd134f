/*
 * Defines the view and presenter for chats not yet linked to a group: loadData receives the chats
 * already linked, the view gets the list to show through showData, and listItemClick handles a
 * tapped row.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * 还没有关联到群组的群聊
 */
public interface GroupChatListUnAddedContract {
    interface View extends IBaseExtraView<Presenter> {
        void showData(List<TNPFeedGroupChat> list);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The linked chats come in as GroupChatListBean, while showData hands the view
         * TNPFeedGroupChat items, so the presenter bridges the two types.
         */
        void loadData(List<GroupChatListBean> addChatList);

        void listItemClick(AdapterView<?> parent, int position);
    }
}
