/*
 * Defines the view, presenter and model contract for the discovery home page. The Model exposes
 * one RxJava call that fetches the whole find page as a DiscoveryResultBean. The Presenter is
 * started with init and handles more-clicks, search, voice search, web page jumps and behavior
 * records. The View receives the results split by module, such as banner, hot items, recommended
 * groups and the column menu, and reports the host's foreground state and activity.
 */
package com.syvero.discovery.contract;

import android.app.Activity;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface DiscoveryHomeContract {

    interface View extends IBaseView<Presenter> {

        /**
         * 设置首页模块(fxmk)
         *
         * @param configs
         */
        void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> configs);

        /**
         * 设置首页需要显示或隐藏的View
         *
          */
        void setViewState(boolean searchBarIsGone);

        /**
         * Takes a boxed Boolean, so unlike setViewState a caller may pass null.
         */
        void changeSearchBar(Boolean isText);

        void updateAppMenuView(List<DiscoveryColumnBean> column);

        void updateBannerView(List<DiscoveryHomeBannerBean> banner);

        void updateHotView(List<DiscoveryHomeHotBeans> service);

        /**
         * The title travels beside the cards instead of being read from them.
         */
        void updateGroupView(List<DiscoveryRecommendedGroupBean> cards, String title);

        /**
         * Gets the module configs together with each list module's data in one call, so the view
         * receives all of these lists at once.
         */
        void updateListView(List<DiscoveryHomeConfigsBean> configs, List<DiscoveryHotActivityBean> discoveryHotActivities,
                            List<DiscoveryServiceBean> discoveryServices, List<DiscoveryTeacherBean> discoveryTeachers,
                            List<DiscoveryMasterBean> discoveryMasters, List<DiscoveryHomeAboutFastBeans> aboutFast,
                            List<DiscoveryRecommendedGroupBean> groupBeans);

        /**
         * Together with getCurrentActivity, lets the presenter ask the host about its state and
         * activity without keeping its own reference.
         */
        boolean isAppOnForeground();

        Activity getCurrentActivity();
    }

    interface Presenter extends IBasePresenter {

        void init();

        /**
         * Takes the Android view that was clicked; the type is fully qualified because the
         * contract's own View interface shadows that name.
         */
        void moreViewClick(android.view.View v);

        void openSearchActivity();

        void jumpHtml(String url, String authCode, String title, Object object);

        void voiceSearch();

        void behaviorRecord(String type, String moduleId, String functionId);

    }

    interface Model {

        /**
         * Emits the parsed page on success or an error; DiscoveryHomeModel turns a missing meta or
         * a non-zero server code into an error.
         */
        Observable<DiscoveryResultBean> getFindPage(DiscoveryHomeInput params);

    }

}
