/*
 * Defines the presenter and view sides of a staff frame screen, loaded by feed id and card id. The
 * view shows company and department fields plus a list of other custom fields. As in the other
 * frame contracts, both sides extend FramePublicContract. The presenter also adds
 * openCompanyFrame, which the card and company contracts lack.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface StaffFrameContract {

    interface Presenter extends IBasePresenter,FramePublicContract.Presenter {
        void loadData(String feedId, String cardId);

        void openActivitiesList();

        void openCircleDetail(Object appOrLinkModel);

        void openCircle();

        void openDynamic();

        void openActivitiesDetail(Object appOrLinkModel);

        void openCommunicate();

        void openExchangeCard();

        void registerReceiver();

        void openCompanyFrame();

        void openAppOrLink(Object appOrLinkModel);

        void openMoreInfo();

        void Savedata2local();

        void openBigIcon();

        void openPhone();

        void openEmail();
        void onRightIconClick(android.view.View buttonRightView);
    }

    interface View extends IBaseExtraView<Presenter>,FramePublicContract.View {

        /**
         * Unlike the company view's one-argument form, this one takes an extra int flag next to
         * the visibility switch.
         */
        void showViewByAspect(boolean isShow, int flag);

        void showCompanyAvatar(String companyAvatar);

        void showCompanyName(String companyName);

        void showTitle(String companyPosition);

        void showDepartment(String department);

        void showCompanyIntroduction(String companyIntroduction);

        void showCompanyInfo(boolean isShow);

        void showDynamic(TrendsForFrameBean trends);

        /**
         * Has no bubble map parameter, unlike the card and company views. The plugin list is a raw
         * List whose element type callers must agree on.
         */
        void showPluginAndApp(List plugin, int whereShowBubble);

        void showStaffOtherInfo(List<CustomFieldBean> customFields);


    }
}
