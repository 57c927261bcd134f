/*
 * Ties together the view, presenter and model of the education home page: the model exposes three
 * RxJava Observables for groups, apps and news, the view takes the resulting lists to display, and
 * the presenter receives item clicks plus refresh, show and activity-result events.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.bean.EducationBannerBean;
import com.syvero.toon.business.homepageround.bean.EducationNewGroupResponse;
import com.syvero.toon.business.homepageround.bean.EducationNewsBean;
import com.syvero.toon.business.homepageround.bean.EducationNewsResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface EducationHomePageRoundContract {


    interface Presenter extends IBasePresenter {
        void moreClick();

        void EducationFlowViewItemClick(EducationBannerBean flowView);

        void EducationAppsItemClick(EducationAppResponse.DataBean dataBean);

        void jumpGroup(EducationAppResponse.DataBean dataBean);

        void EducationNewGroupItemClick(EducationNewGroupResponse.DataBean dataBean);

        void EducationNewsItemClick(EducationNewsBean newsBean);

        void onShow();

        void refresh();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Despite the get prefix, these methods take lists and return nothing, so they push data into
     * the view rather than fetch it.
     */
    interface View extends IBaseView<Presenter> {
        void getBannerList(List<EducationBannerBean> bannerList);

        void getAppList(List<EducationAppResponse.DataBean> dataList);


        /**
         * The view takes a flat news list and a separate banner list, while the model yields both
         * in one EducationNewsResponse grouped by channel.
         */
        void getNewsList(List<EducationNewsBean> newsList);

        void showLoadingDialog();


        void dismissLoadingDialog();

        void getNewGroupList(List<EducationNewGroupResponse.DataBean> groupList);

        void onRefreshComplete();

    }

    interface Model {

        /**
         * 群组
         */
        Observable<List<EducationNewGroupResponse.DataBean>> getEduactionNewGroup();

        /**
         * 功能应用.
         */
        Observable<List<EducationAppResponse.DataBean>> getEduactionApp();


        /**
         * 新闻推荐
         */
        Observable<EducationNewsResponse> getEduactionNews();
    }
}
