/*
 * Declares the search screen for adding friends. The Presenter receives text edits, editor
 * actions, pull-down and pull-up refresh gestures, result-item clicks, and three searches by
 * group, card or gateway id. The View offers click toggles for those three targets, list and
 * adapter setup, the search key, the empty state, refresh completion, toasts and showing or hiding
 * the soft keyboard.
 */
package com.syvero.toon.business.contact.contract;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

public interface ContactAddFriendSearchContract {

    interface View extends IBaseView<Presenter> {

        void setGroupViewIsClick(boolean isClick);

        void setCardViewIsClick(boolean isClick);

        void setGatewayViewIsClick(boolean isClick);

        void refreshListComplete();

        void setEmptyViewVisibility(int visible);

        void setSearchKey(String key);

        void showListView();

        void setListAdapter(ListAdapter adapter);

        void showToast(String msg);

        void showOrHideSoft(boolean isShow);
    }

    interface Presenter extends IBasePresenter {

        void searchGroup(String groupId);

        void searchCard(String cardId);

        void searchGateway(String gatewayId);

        void onSearchResultItem(AdapterView<?> parent, android.view.View view, int position, long id);

        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);

        void afterTextChanged(Editable editable);

        /**
         * Takes (TextView, int, KeyEvent) and returns a boolean, the same signature as the
         * platform's TextView.OnEditorActionListener.onEditorAction, so a handler of that kind can
         * forward its call here unchanged.
         */
        boolean onEditorActionListener(TextView v, int actionId, KeyEvent event);
    }
}
