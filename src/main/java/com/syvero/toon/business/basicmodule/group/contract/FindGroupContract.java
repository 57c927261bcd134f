/*
 * Defines the view and presenter of the page that finds groups near the user. The presenter
 * handles pull-down and pull-up refresh, item clicks and the search box. It answers by giving the
 * view found groups, recommended groups, or an empty state.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * 找群组：我附近的群组
 */
public interface FindGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void setNoDataView(boolean visibility);

        void setNoRecommendView();

        void isShowPullToRefreshListView(boolean isShow);

        void setFindGroupView(List<TNPSearchSnapshot> item);

        void setRecommendGroupView(List<TNPFeed> item);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Typed as List<Object>, so a caller must check an item's class before casting it.
         */
        List<Object> getBeanList();

        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);

        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onSearchViewClick();
    }
}
