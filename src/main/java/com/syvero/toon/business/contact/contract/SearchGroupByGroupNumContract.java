/*
 * Declares the presenter and view pair for finding a group by its group number. The presenter runs
 * the search, opens a TNPFeed frame and exposes its DiscoveryListBean result list. The view takes
 * a show/hide flag, an empty-view flag, toast text, and a type with a message.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public interface SearchGroupByGroupNumContract {
    interface Presenter extends IBasePresenter{
        void openFrame(TNPFeed tnpFeed);

        void setSearchGroup(String groupNum);

        List<DiscoveryListBean> getList();
    }

    interface View extends IBaseView<Presenter>{
        void showOrHideSoft(boolean isShow);

        void showSearchGroup();

        void setViewData(int type, String msg);

        void showEmptyView(boolean isVisible);

        void showToast(String message);
    }
}
