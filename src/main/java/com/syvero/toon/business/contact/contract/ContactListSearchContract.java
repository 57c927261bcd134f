/*
 * Declares the presenter and view pair for a contact list search screen. The presenter takes load,
 * search, open, long-press and activity-result calls. The view renders a TNPFeed list for a key
 * and shows or dismisses a long-press dialog, whose ListMessageListener the presenter supplies.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;

import java.util.List;

public interface ContactListSearchContract {
    interface Presenter extends IBasePresenter {
        void loadData(int type, String myFeedId, String feedName);
        void loadSearchData(String searchKey, String title, List<TNPFeed> tnpFeeds);
        void openFeed(Object feeds);
        void savePhone();
        void handleActivityResult(int requestCode, int resultCode, Intent data);
        void longPressItem(Object obj, Object feeds, android.view.View v);
    }

    interface View extends IBaseView<ContactSearchContract.Presenter> {
        void showSearchListViewData(List<TNPFeed> tnpFeeds, String keyName);
        void showItemLongDialog(ListMessageDialog.ListMessageListener listener);
        void dismissItemLongDialog();
    }
}
