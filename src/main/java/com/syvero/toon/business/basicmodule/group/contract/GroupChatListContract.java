/*
 * Defines the view and presenter of the list of chats linked to a group. The presenter loads the
 * list, handles clicks and long clicks, and deletes a chat once the view's delete dialog confirms
 * it. The chat and its row position pass together from showDeleteDialog to deleteGroupChat.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 群组关联的群聊列表
 */
public interface GroupChatListContract {
    interface View extends IBaseExtraView<Presenter> {
        void showAdapterData(List<GroupChatListBean> listBean);

        void showDeleteDialog(GroupChatListBean chatBean, int position);

        void showTextViewPrompt(String text);
    }

    interface Presenter extends IBasePresenter {
        void getGroupChatListData();

        void onBackPressed();

        void onRightButtonPressed();

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Returns void, so the presenter can't report whether it consumed the long click; the view
         * has to decide that.
         */
        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteGroupChat(GroupChatListBean chatBean, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
