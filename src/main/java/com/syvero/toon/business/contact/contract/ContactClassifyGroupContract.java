/*
 * Declares a paged list of groups in one category. The Presenter reports the current page through
 * getCurrentPager, loads a page with getData, loads a category by id and name, and handles item
 * clicks on a DiscoveryHomeAdapter. The View shows DiscoveryListBean rows, refreshes the list, or
 * shows an empty state.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ContactClassifyGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void showEmptyData();

        void refreshListView();

        void updateListView(List<DiscoveryListBean> listData);
    }

    interface Presenter extends IBasePresenter {
        int getCurrentPager();

        void getData(int currentPage);

        void loadGroupData(String classifyID, String classifyName);

        void onAroundItemClick(DiscoveryHomeAdapter adapter, final int position);
    }
}
