/*
 * Declares a friend or colleague picker. The Presenter loads either list for a feed id, filters it
 * by keyword, and returns the chosen entries as ContactHeadBean objects through getListHeadData.
 * The View updates the adapter with a position and last item, sets the finish and right buttons,
 * clears the edit text, and finally closes with the chosen heads.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public interface ContactFriendSelectContract {

    interface View extends IBaseView<Presenter> {
        void closeFriendSelect(ArrayList<ContactHeadBean> selectedHeads);

        void refreshAllSelect();

        void setAdapterData(List<TNPFeed> contactFeeds, int position, int lastItem);

        void setFinishBtn(ArrayList<ContactHeadBean> selectedHeads);

        void clearEditText();

        void setRightBtnVisibility(boolean isVisible);
    }

    interface Presenter extends IBasePresenter {

        void loadFriendData(String feedId);

        void loadColleagueData(String feedId);

        void setListItem(ContactLetterAdapter adapter, int position);

        void HeaderFriends(TNPFeed tnpFeed, ContactHeadBean contactHeadBean);

        void filterFriends(String keyWord);

        void filterColleagues(String keyWord);

        /**
         * Overloads filterFriends(String) with the same parameter pair that HeaderFriends takes,
         * so a call with a String keyword always resolves to the other overload.
         */
        void filterFriends(TNPFeed tnpFeed, ContactHeadBean contactHeadBean);

        void setListViewData(List<TNPFeed> contactFeeds);

        List<TNPFeed> getContacts();

        ArrayList<ContactHeadBean> getListHeadData();

    }
}
