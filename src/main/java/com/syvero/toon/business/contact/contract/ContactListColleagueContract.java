/*
 * Declares the colleague list screen. The Presenter loads data for a feed id, handles activity
 * results, and opens the add-contact, company creation, search and rights screens. It also takes a
 * selected staff item and the save-phone steps. The View shows Node rows with an indicator flag
 * and a trace id, shows an empty state, takes a BaseAdapter, or handles a long press on a TNPFeed.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.List;

public interface ContactListColleagueContract {

    interface Presenter extends IBasePresenter {

        void loadData(String feedId);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void openAddContactActivity(IAddressBookProvider provider);

        void openCreateCompanyActivity();

        void openColleagueSearch(String contactSearch);

        void openContactRightSet();

        void setSelectedListItem(TNPStaffCardItem item);

        void setRefreshFrameReceiver();

        void setStaffSavePhone(Object object, android.view.View view, android.view.View view2);

        /**
         * Takes no arguments, so it can act only on what earlier calls such as setStaffSavePhone
         * left in the implementation.
         */
        void savePhone();
    }

    interface View extends IBaseView<Presenter> {

        void closeLoadingDialog();

        void showDataView(List<Node> dataList, boolean isShowIndicator, String traceID);

        void showEmptyData();

        void setListAdapter(BaseAdapter adapter);

        void onItemLongClick(TNPFeed tnpFeed, int isShared, android.view.View view);

	}
}
