/*
 * Defines the presenter and view for a single card page of the workbench. The presenter starts
 * from initCardData with a feed card id, fills header fields such as title, avatar and background
 * through the view, and builds a FrameAppPluginAdapter for the app plugin list. Head and
 * background updates arrive as ids. refresh forwards an Intent on both sides. The Model interface
 * declares nothing.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.frame.adapter.FrameAppPluginAdapter;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public interface WorkBenchCardContract {

    interface Model {

    }

    interface Presenter extends IBasePresenter {

        void initCardData(String feedCardId);

        void clearData();

        /**
         * Takes a WorkbenchDismissCallBack. The view's updatePageData takes the same callback
         * type, so the listener can be handed on to the view.
         */
        void updateCardData(String activity, int position, WorkbenchDismissCallBack listener);

        /**
         * Returns the adapter to the caller instead of pushing it to the view. The view's own
         * showAppPluginData takes the list and an item click listener instead.
         */
        FrameAppPluginAdapter showAppPluginData(List<?> listAppPlug);

        void updateCardHeadInfo(String headId);

        void updateCardBackgroundInfo(String backgroundId);

        void getAppPluginData(String feedIdJump, String cardIdJump, String shareHref, String backTitle);

        void getAppRecommendList(String feedIdJump, String cardIdJump, String linkDesc, String linkImg, int sort);

        void openQRCode();

        void openShareForMe();

        void openImageHead();

        void openImageBackground();

        void openCardBrief();

        void refresh(Intent data);

        void openCardSetting(int page);
    }

    /**
     * Extends IBaseView, not the IBaseExtraView that the frame views extend.
     */
    interface View extends IBaseView<Presenter> {

        android.view.View getView();

        void refresh(Intent data);

        void setAnimationStatus();

        ShapeImageView getHeadView();

        void showBubble(boolean flag);


        void showAppPluginData(List<?> listAppPlug, AdapterView.OnItemClickListener listener);

        void showAppOrgPluginData(List<?> listAppOrgPlug, AdapterView.OnItemClickListener listener);

        void showHeadViewHide();

        public void updatePageData(String buttonName, int actionID, WorkbenchDismissCallBack listener) ;
        void showTitle(String title);
        void showSubtitle(String subTitle);
        void showSocialLevel(String socialLevel, boolean isShowWorkInto);
        void showServiceLevel(String serviceLevelImg, String serviceLevelTxt);
        void showAvatar(String originUrl ,String callName);
        void showBackground(String backgroundUrl);
        void showSmallImageView(String smallImgUrl ,String cardName);

        void initView();
        void finishPage();

        void showCompanyICON(String companyIcon);
    }
}
