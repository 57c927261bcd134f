/*
 * Defines the view and presenter for the workbench screen that switches between a user's card
 * feeds. The view exposes its header widgets and an Android Handler. The presenter's
 * WorkBenchHandleMessage takes Message objects, so message handling is split across both sides.
 * The current index, feed id and feed are set separately on the presenter, matching the separate
 * fields of WorkBenchBean. A choice popup lists all feeds with a description, and a feed id can be
 * saved and read back.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public interface WorkBenchContract {

    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        Header getHeader();

        TextView getHeadLeftTextView();

        TextView getHeadRightTextView();

        ImageView getHeadLeftImageView();

        ShapeImageView getSmallHeadImageView();

        /**
         * Exposes the view's Handler, so code outside the view can queue work on it.
         */
        Handler getHandler();

        android.view.View getHeaderView();

        void setLoadingView();

        void setCurrentPage(int toPage);

        void setViewPagerInit(int position);

        void showViewBackground(String backgroundUrl);

        void showWorkBenchChoicePopupWindow(List<TNPFeed> allCards,String allCardDesc);

        boolean isWorkBenchChoicePopupWindow();

        void showHeadView();

        void hideHeadView();

        void dismissWorkBenchChoicePopupWindow();

        void updatePageView();

        void refreshView(Intent data);
        void showChoiceMenu();

        void setSmallImage(String image,String id);

        void showViewHead(String headUrl);

        void showGuidePage();
    }

    interface Presenter extends IBasePresenter {

        void workBenchShow();

        void setOnClick(android.view.View view);

        void setActivityForResult(int resultCode);

        void setActivityForResultSetHeadView(Intent intent);

        void setActivityForResultSetBackView(Intent intent);

        void setTitleImageView(int position);

        /**
         * These three setters are separate calls. A caller that changes cards must make all three
         * for the index, the id and the feed to agree.
         */
        void setCurrentIndex(int currentIndex);

        void setCurrentFeedId(String currentFeedId);

        void setCurrentTNPFeed(TNPFeed currentTNPFeed);

        void onPageScrolled(int firstCardOrName);

        int getIndexForCurrent();

        void refreshChoiceData();

        void setCurrentPage(String cardFromBack);

        void setChoiceData();

        void registerRefreshReceiver();

        String getSaveFeedId();

        void saveFeedId();

        void WorkBenchHandleMessage(Message msg);

        void cardListHaveTheFeed(String feedId);
    }
}
