/*
 * Defines the view, model and presenter sides of a card frame screen. The presenter loads through
 * loadData with a feed id and a card id. It then pushes each profile field to the view through a
 * separate show method, and open methods react to taps. The model offers the same card-list fetch
 * twice: once as an RxJava Observable and once through a ToonModelListener callback. View and
 * Presenter also extend the shared FramePublicContract sides, so implementers must satisfy those
 * methods too.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface CardFrameContract {
    interface View extends IBaseExtraView<Presenter>,FramePublicContract.View {
        void showTitle(String title);

        void showServiceLevel(String serviceLevel, String serviceLevelName);

        void showSocialLevel(String socialLevel);

        void showSubtitle(String subtitle);

        void showSocialInfoView(boolean flag);

        void showSchool(String school);

        void showResidence(String residence);

        void showOccupation(String occupation);

        void showLocationSpec(String locationSpec);

        void showInterest(String interest);

        void showIntroduce(String introduce);

        void showDynamic(TrendsForFrameBean trends);

        void showBloodType(String bloodType);

        void showBirthday(String birthday);

        void showBirthPlace(String birthPlace);

        void showSex(String sex);

        /**
         * The plugin list is a raw List, so presenter and view must agree on its element type. The
         * bubble map is keyed by a Long id.
         */
        void showPluginAndApp(List plugin, HashMap<Long, BubbleDetail> bubble, int whereShowBubble);

        void showCustomField(List<CustomFieldBean> customFields);

        void showDeleteView();

        void showOperatorButton(boolean isShow, boolean status1, int whereShowBubble);

        void showRecommendData(List<TNPRecommendationListBean> recommendationListBeanList);

        void showProfessional(String professional);
    }

    interface Model {
        /**
         * Both forms take the same card id. The Observable form delivers the list to a subscriber
         * and the listener form delivers it through a callback, so a model must implement both.
         */
        Observable<List<TNPGetListCardResult>> getListCard(String cardId);
        void getListCard(String cardId, ToonModelListener<List<TNPGetListCardResult>> listener);
    }

    interface Presenter extends IBasePresenter,FramePublicContract.Presenter {
        void loadData(String tnpFeedId, String tnpCardId);
        void openMeasureList();
        void openActivitiesList();
        void openCircleDetail(Object object);
        void openCircle();
        void openDynamic();
        void openActivitiesDetail(Object object);
        void openCommunicate();
        /**
         * Unlike CompanyFrameContract's openAppOrLink, this one also takes the bubble map of the
         * kind that showPluginAndApp receives.
         */
        void openAppOrLink(Object o, HashMap<Long, BubbleDetail> bubble);

        void openExchangeCard();

        void registerReceiver();

        void openRecommend();

        void openMoreInfo();

        void Savedata2local();

        void openLocation();

        /**
         * The parameter uses the fully qualified Android View name because the simple name View
         * here means the nested contract interface.
         */
        void onRightIconClick(android.view.View buttonRightView);

        void openBigIcon();

        void openPhone();
        void openEmail();
    }
}
