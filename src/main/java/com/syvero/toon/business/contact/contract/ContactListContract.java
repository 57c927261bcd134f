/*
 * Declares the main contact list. The Presenter loads a list by type and feed id, builds footer
 * text from the chosen feeds and a size, handles item selection, search text and activity results,
 * runs the save-phone steps for contacts, gateways and staff, and opens related screens. The View
 * shows data, a footer, and empty states with an indicator, a mode and a service flag. It also
 * handles long presses, takes a ContactLetterAdapter, and closes an activity passed as an Object.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public interface ContactListContract {

    interface Presenter extends IBasePresenter {

        /**
         * Returns only the text; the View's showFooterView takes the same pair of arguments, a
         * TNPFeed list and a size.
         */
        String getFooterViewText(List<TNPFeed> chooseList, int listDataSize);

        void loadData(int type, String feedId);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void openAddContactActivity(IAddressBookProvider provider);

        void openCreateCompanyActivity();

        void openListSearchActivity(String hintInfo, int index);

        void setContactSavePhone(Object object, android.view.View view, android.view.View view2);

        void openContactRightSet();

        void setSelectedListItem(AdapterView<?> parent, int position);

        void setGateWaySavePhone(Object object, android.view.View view);

        void setStaffSavePhone(Object object, android.view.View view, android.view.View view2);

        void setRefreshFrameReceiver();

        /**
         * Takes no arguments, so it works from whatever the earlier set...SavePhone calls left in
         * the implementation.
         */
        void savePhone();

        void openVicinityNeighborhoods();

        void setAddTextChangedListener(String keyWord);

        void updateSelectedContact();
    }

    interface View extends IBaseView<Presenter> {

        void closeLoadingDialog();

        void showDataView();

        void showFooterView(List<TNPFeed> listData, int listDataSize);

        void showEmptyView();

        void showEmptyData(int isShowIndicator, int emptyMode, boolean hasService);

        void onItemLongClick(TNPFeed tnpFeed, int position, android.view.View view);

        void setListAdapter(ContactLetterAdapter adapter);

        void closeActivity(Object activity);
    }
}
