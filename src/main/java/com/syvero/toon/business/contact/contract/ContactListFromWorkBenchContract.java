/*
 * Declares the contact list opened from the workbench. Its getFooterViewText, loadData and
 * showFooterView signatures match ContactListContract. It adds position-based selection updates,
 * keyword filtering, a refresh receiver, and screens for adding contacts, rights, nearby
 * neighbourhoods, interest groups and list search. Its View can also hide the search bar.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public interface ContactListFromWorkBenchContract {

    interface View extends IBaseView<Presenter> {

        void closeLoadingDialog();

        void showDataView();

        void showFooterView(List<TNPFeed> listData, int listDataSize);

        void showEmptyData(int isShowIndicator,int emptyMode,boolean hasService);

        void setListAdapter(ContactLetterAdapter adapter);

        void hideSearch();
    }

    interface Presenter extends IBasePresenter {
        String getFooterViewText(List<TNPFeed> chooseList, int listDataSize);

        void loadData(int type, String feedId);

        void openAddContactActivity(IAddressBookProvider provider);

        void openContactRightSet();

        /**
         * Takes a list position, unlike the updateSelectedContact in ContactListContract, which
         * takes no arguments.
         */
        void updateSelectedContact(int postion);

        void setAddTextChangedListener(String keyWord);

        void setRefreshFrameReceiver();

        void openVicinityNeighborhoods();

        void openVicinityInterestGroup();

        void openListSearchActivity(String hintInfo, int index);

    }
}
