/*
 * Pairs the keyword-search page's view and presenter. The presenter is set up from the launching
 * intent, owns the list returned by getRoundData, and pages results with refresh. The view redraws
 * the list, ends the refresh, toggles its header, and reports network failure, end of data or a
 * chosen place.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * 首页周边的搜索：按关键字分页搜周边地点
 */
public interface NewHomePageRoundSearchContract {

    interface View extends IBaseView<Presenter> {

        void updateRoundListView();

        void onRefreshComplete();

        void showOrHideHeader(boolean show);

        void NetworkAnomaly();

        void LoadCompleted();

        void setResultToActivity(DetailInputFrom value);
    }

    interface Presenter extends IBasePresenter {

        void init(Intent intent);

        List<OpenSearchResponse.DocsBean> getRoundData();

        void refresh(String key, String start, String rows, boolean isGoOn);

        void roundListViewItemClick(int position, OpenSearchResponse.DocsBean bean);
    }
}
