/*
 * Declares the group list opened from the workbench. The Presenter handles activity results with
 * an extra flag, receiver setup, loading for a feed id, search, keyword filtering, creation, item
 * clicks and the back press. The View registers and unregisters a BroadcastReceiver with an
 * IntentFilter, takes a RecyclerView adapter, and shows data, a footer sized by group count,
 * long-press dialogs and an empty state.
 */
package com.syvero.toon.business.contact.contract;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;

public interface ContactGroupFromWorkBenchContract {

    interface Presenter extends IBasePresenter {

        void setActivityResult(int requestCode, int resultCode, Intent data,int flag);

        void setRegisterReceiver();

        void loadGroupData(String feedId);

        void openCommContactSearchView();

        void openListSearchActivity(String hintInfo, int index);

        void createGroup();

        void openListViewItem(AdapterView<?> parent, int position);

        void setSearchData(String keyWord);

        void onBackPressed();
    }

    interface View extends IBaseView<Presenter> {

        /**
         * A receiver registered through this stays registered until it is passed to
         * setUnregisterReceiver; the platform reports a leaked receiver if its context is
         * destroyed first.
         */
        void setRegisterReceiver(BroadcastReceiver mBroadcastReceiver, IntentFilter intent);

        void setUnregisterReceiver(BroadcastReceiver mBroadcastReceiver);

        void showDataView();

        void cancelItemLongDialog();

        void showFooterView(int myGroupSize);

        void closeLoadingDialog();

        void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... menu);

        void setListAdapter(RecyclerView.Adapter swipeRefreshAdapter);

        void setListSelectionFromTop();

        /**
         * A call that passes only the listener picks this form over the varargs overload above.
         */
        void showItemLongDialog(ListMessageDialog.ListMessageListener itemLongListener);

        void showEmptyData();
    }
}
