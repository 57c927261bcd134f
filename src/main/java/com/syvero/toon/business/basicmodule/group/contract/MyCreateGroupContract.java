/*
 * Defines the view and presenter of the list of groups the user created. The presenter refreshes
 * by pulling down and up, opens a group on click, and on a long click asks the view for a delete
 * dialog. The position, card id and group id passed to showDeleteDialog come back in deleteGroup.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 我创建的群组
 */
public interface MyCreateGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void setData(List<TNPFeed> dataList);

        void showData(List<TNPFeed> groupListData);

        void listViewRefreshComplete();

        void showDeleteDialog(int position, String cardId, String groupId);

        void showImageViewPromptShort(String text);

        void showTextViewPromptShort(String text);

        void refreshData();
    }

    interface Presenter extends IBasePresenter {
        void updateData();

        void onBackPressed();

        void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Returns boolean to match AdapterView.OnItemLongClickListener, where true marks the long
         * click as consumed.
         */
        boolean onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onListViewPullDownToRefresh();

        void onListViewPullUpToRefresh();

        void deleteGroup(int position, String cardId, String groupId);
    }
}
