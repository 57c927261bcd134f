/*
 * Defines the view and presenter sides of a company frame screen. The presenter loads by feed id
 * and card id, fills company fields through the view's show methods and handles taps through open
 * methods. No model interface is declared. Both sides extend FramePublicContract, and the
 * presenter adds onDestroyView for teardown.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;

import java.util.HashMap;
import java.util.List;

public interface CompanyFrameContract {
    interface View extends IBaseExtraView<Presenter>,FramePublicContract.View {

        void showViewByAspect(boolean isShow);

        void showCompanyName(String companyName);

        void showServiceLevel(String serviceLevel, String serviceLevelName);

        void showMailingAddress(String mailingAddress);

        void showLocationSpec(String locationSpec);

        void showIndustry(String industry);

        void showCompanyICON(String COMPANY_ICON);

        void showDynamic(TrendsForFrameBean trends);

        void showIntroduction(String introduction);

        /**
         * The plugin list is a raw List, so its element type is an agreement between presenter and
         * view. The bubble map is keyed by a Long id.
         */
        void showPluginAndApp(List plugin, HashMap<Long, BubbleDetail> bubble, int whereShowBubble);

        void showOperatorButton(boolean isShow, boolean status1, int whereShowBubble);

        void showSummary(String summary);

        void showRecommendData(List<TNPRecommendationListBean> recommendation);
    }

    interface Presenter extends IBasePresenter,FramePublicContract.Presenter {
        void loadData(String tnpFeedId, String tnpCardId);

        void openMeasureList();

        void openActivitiesList();

        void openCircleDetail(Object appOrLinkModel);

        void openCircle();

        void openDynamic();

        void openActivitiesDetail(Object appOrLinkModel);

        void openCommunicate();

        /**
         * Takes only the tapped item, with no bubble map, unlike the card contract's version.
         */
        void openAppOrLink(Object appOrLinkModel);

        void openRecommend();

        void openMoreInfo();

        void Savedata2local();

        void openExchangeCard();

        void onDestroyView();

        void registerReceiver();

        void openLocation();

        /**
         * The fully qualified Android View name avoids a clash with the nested View interface.
         */
        void onRightIconClick(android.view.View buttonRightView);

        void openBigIcon();

        void openPhone();
        void openEmail();
    }
}
