/*
 * Declares the group list screen. The Presenter loads groups for a feed id, registers a broadcast
 * receiver, and opens search, list search, group creation, nearby interest and item screens. The
 * View shows typed lists of Object rows, long-press menus and an empty state, and unregisters the
 * receiver it is given.
 */
package com.syvero.toon.business.contact.contract;

import android.content.BroadcastReceiver;

import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;

import java.util.List;

public interface ContactGroupContract {

    interface View extends IBaseExtraView<Presenter> {

        void setUnregisterReceiver(BroadcastReceiver mBroadcastReceiver);

        void showGroupListData(int type, List<Object> list);

        void showItemLongDialog(ListMessageDialog.ListMessageListener itemLongListener);

        /**
         * The varargs overload: a call that passes only the listener resolves to the one-argument
         * form above, never to this one with an empty menu.
         */
        void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... menu);

        void cancelItemLongDialog();

        void showEmptyData();
    }

    interface Presenter extends IBasePresenter {
        void loadGroupData(String feedId);

        void openCommContactSearchView();

        void openListSearchActivity(String hintInfo, int index);

        void createGroup();

        void setRegisterReceiver();

        void openListViewItem(ContactSearchAdapter_new adapter, int position);

        void openVicinityInterest();

    }
}
