/*
 * Defines the view and presenter for searching nearby groups by name. loadData takes one combined
 * latLng string, the search text and an enter type. Results reach the view as found groups,
 * recommended groups or a no-data state, and refresh and opening a row go through the presenter.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.ListView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * 按名字搜索附近的群组
 */
public interface GroupFindSearchContract {
    interface View extends IBaseExtraView<Presenter> {
        void isShowSearchNoDataView(boolean boo);

        void isShowPullToRefreshListView(boolean isShow);

        void showRecommendGroupView(List<Object> list);

        void showFindGroupView(List<TNPSearchSnapshot> response, List<Object> list);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String latLng, String searchContent, String enterType);

        /**
         * Takes only a row position, so the presenter has to keep the list the view shows in order
         * to find the group at that position.
         */
        void openGroupFrame(int position);

        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);
    }
}
