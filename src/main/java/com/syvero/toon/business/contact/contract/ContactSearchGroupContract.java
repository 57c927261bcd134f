/*
 * Declares the presenter and view pair for searching groups. The presenter loads data for a source
 * type, handles clicks by position from a discovery adapter and a classify adapter, runs keyword
 * searches and reports its current page. The view shows categories, an empty state and list
 * updates.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.contact.adapter.ContactChooseClassifyAdapter;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;

import java.util.List;

public interface ContactSearchGroupContract {

    interface Presenter extends IBasePresenter{
        void getData(int fromType);
        void openSearchView();

        void onAroundItemClick(DiscoveryHomeAdapter adapter, int position);

        void onClassifyItemClick(ContactChooseClassifyAdapter adapter, int position);

        void loadSearchGroupData(String keyName);

        int getCurrentPager();
    }

    interface View extends IBaseExtraView<Presenter>{

        void showClassifyData(List<TNPSubscribeCategory> categories);

        void showEmptyData(int status);

        void updateListView(List<DiscoveryListBean> list_data);

        void refreshListView();
    }
}
