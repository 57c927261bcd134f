/*
 * Splits the nearby screen three ways. Model returns the type list and pages of open-search
 * results as Observables, Presenter turns them into lists and dialog decisions, and View only
 * redraws and shows dialogs. Several View updates carry no data, so after being told to refresh
 * the View reads the current lists back from the Presenter.
 */
package com.syvero.homepage.business.homepage.contract;

import android.content.Intent;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;
import com.syvero.homepage.business.homepage.widget.Tag;
import com.syvero.network.common.bean.OpenSearchInput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * 首页周边：类型条、周边列表与搜索历史
 */
public interface ANewHomePageRoundContract {

    interface View extends IBaseView<Presenter> {

        void updateTypeListView(List<SearchOfAmbitusResponse> data);

        /**
         * No list is passed here; the View pulls its rows from getRoundData.
         */
        void updateRoundListView();

        void updateHistoryListView(boolean hasHistory);

        void showOrHideRoundHeader(boolean isShow);

        void NetworkAnomaly();

        void LoadCompleted();

        void onRefreshComplete();

        void showOpenGpsDia();

        void showOpenGpsPermissionDia();

        void showOpenNetDia();

        /**
         * Varargs allows several permissions to be requested in one call. The Presenter's
         * onPermissionDenied takes refused permissions as a List.
         */
        void requestPermissions(String... permissions);

        void updateList();

        void setType(List<SearchOfAmbitusResponse> data, String distanceField);

        void setCity(String city);

        void setButtonEnable(boolean enable);
    }

    interface Presenter extends IBasePresenter {

        List<OpenSearchResponse.DocsBean> getRoundData();

        List<Tag> getHistoryData(boolean isAll);

        void onShow();

        void refresh();

        /**
         * startPos is a String, the same type as OpenSearchInput.start.
         */
        void loadData(SearchOfAmbitusResponse type, String startPos, boolean isGoOn);

        void searchViewClick(SearchOfAmbitusResponse type);

        void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean bean);

        void historyListViewItemClick(OpenSearchResponse.DocsBean bean);

        void delHistory(Tag tag);

        void saveHistoryToFile();

        void setNullHeight(List<OpenSearchResponse.DocsBean> list);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickOpenGpsDialogSureClick();

        void clickOpenGpsPremissionDialogSureClick();

        void clickOpenNetDialogSureClick();

        void onPermissionDenied(List<String> permissions);
    }

    interface Model {

        /**
         * Delivers the whole type list in one emission, matching the List that updateTypeListView
         * and setType accept.
         */
        Observable<List<SearchOfAmbitusResponse>> onSearchRound();

        Observable<OpenSearchResponse> openSearch(OpenSearchInput osInput);
    }
}
