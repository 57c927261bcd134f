/*
 * Declares the View and Presenter pair for a discovery home screen, nested inside the
 * com.syvero.discovery contract and extending it. The view receives data through one setter per
 * section: the menu columns, the banner, the recommended groups and the combined list. The
 * presenter offers init, plus handlers for list row, more-button, dynamic-menu and search clicks,
 * so user actions flow from the view to the presenter.
 */
package com.syvero.toon.business.discovery.contract;

import android.app.Activity;

import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.bean.DiscoveryTeacherBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * 另一版本的发现首页（business.discovery 的 DiscoveryHomePresenter）的 View 与 Presenter；
 * Model 即 com.syvero.discovery 发现首页的 Model（发现页接口 findPage）
 */
public interface DiscoveryHomeContract extends com.syvero.discovery.contract.DiscoveryHomeContract {

    interface View extends IBaseView<Presenter> {

        /**
         * Passes the current connectivity state to the view.
         */
        void setNetWorkState(boolean connected);

        Activity getCurrentActivity();

        void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> configs);

        void updateAppMenuView(List<DiscoveryColumnBean> column);

        void updateBannerView(List<DiscoveryHomeBannerBean> banner);

        void updateGroupView(List<DiscoveryRecommendedGroupBean> groups, String title);

        /**
         * All list sections arrive together in one call instead of one section at a time.
         */
        void updateListView(List<DiscoveryHomeConfigsBean> configs, List<DiscoveryHotActivityBean> activities,
                            List<DiscoveryServiceBean> services, List<DiscoveryTeacherBean> teachers,
                            List<DiscoveryMasterBean> masters, List<DiscoveryHomeAboutFastBeans> aboutFast);
    }

    interface Presenter extends IBasePresenter {

        void init();

        void listViewItemClick(DiscoveryListBean bean);

        void moreViewClick(android.view.View v);

        void dynamicMenuClick(DiscoveryMenuLayoutBean menu);

        /**
         * Takes the class of the search screen, so the caller decides which search activity the
         * presenter opens.
         */
        void openSearchActivity(Class<?> tClass);
    }
}
