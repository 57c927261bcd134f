/*
 * Pairs a View with a Presenter. The View shows the selectable group chats, toggles the prompt
 * text and enables the right button. The Presenter takes the card id, group id and name in
 * initData, loads the list, handles the right button, checks the limit, and receives results from
 * the activities it starts.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * 把我的群聊链接到论坛：列出还没链接的群聊，勾选后一起链接
 */
public interface ForumAddGroupChatContract {

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<TNPFeedGroupChat> list);

        void showMyGroupText();

        void hideMyGroupText();

        void setRightBtnEnable(boolean enable);

        /**
         * 链接失败后让完成按钮能再点
         */
        void setButtonEnable();
    }

    interface Presenter extends IBasePresenter {

        void initData(String cardId, String groupId, String groupName);

        void loadData();

        void onRightButtonPressed();

        /**
         * 已链接的加上勾选的是否到了上限
         */
        boolean isGroupChatMax();

        void openCreateGroupChat();

        int getOperateType();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
