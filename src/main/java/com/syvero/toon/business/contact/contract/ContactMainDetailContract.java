/*
 * Declares the presenter and view pair for a contact detail list. The presenter loads data through
 * a ContactInterface and routes clicks, filters, dialogs and activity results. The view receives
 * TNPFeed lists tagged with an int type, toggles the empty view and loading dialog, and shows the
 * exchange count as a string.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;

import java.util.List;

public interface ContactMainDetailContract {
    interface Presenter extends IBasePresenter {
        //联系人、好友列表和推荐列表等数据加载给adapter
        void loadFriendData(String feedId, int fromType, ContactInterface apiInterface);

        //点击详情跳转
        void clickItemFeed(Object feeds);

        void setSecondItemFilter(android.view.View view, int position);

        void searchSecond();

        void createCompany();

        void savePhone();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void showEmptyText();

        void showNotExchange();

        void loadAddressBook();

        void contactDialogOperation(android.view.View view, Object obj, android.view.View v);

        /**
         * Unlike the contact and staff dialog operations, this one also takes a message string and
         * the ContactInterface used for loading.
         */
        void gateWayDialogOperation(String message, android.view.View view, Object obj, android.view.View v, ContactInterface apiInterface);

        void staffDialogOperation(android.view.View view, Object obj, android.view.View v);
    }

    interface View extends IBaseView<Presenter> {
        void setAdapterData(List<TNPFeed> tnpFeeds, int type);

        void setEmptyView(int visibility);

        void showCardIcon();

        /**
         * The trailing varargs let a caller pass zero or more extra strings along with the
         * listener for the long-press dialog.
         */
        void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String ... addText);

        void cancelItemLongDialog();

        void closeLoadingDialog();

        void isShowLoadingDialog(boolean isShow);
        void showExchangeNum(String num);
    }
}
