/*
 * Declares the colleague search screen. The Presenter takes a feed id to load, keyword changes, a
 * selected staff item, activity results and the save-phone steps. The View shows Node rows with a
 * trace id, shows an empty state, or handles a long press on a TNPFeed with an isShared int flag.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;

import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.List;

public interface ContactColleagueSearchContract {

    interface View extends IBaseView<Presenter> {

        void showEmptyView();

        void showDataView(List<Node> dataList, String traceID);

        void onItemLongClick(TNPFeed tnpFeed, int isShared, android.view.View view);

    }

    interface Presenter extends IBasePresenter {
        void loadData(String feedId);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void setSelectedListItem(TNPStaffCardItem item);

        void setAddTextChangedListener(String keyWord);

        void setStaffSavePhone(Object object, android.view.View view, android.view.View view2);

        void savePhone();
    }
}
