/*
 * MVP contract for one card's personal trends list. The Model fetches a page of trends, the like
 * and comment counts for listed items, and a frame-variant list, all as RxJava Observables. The
 * View gets the header feed, list and count updates, loading indicators and the empty state. The
 * Presenter drives the initial load, pull-down and pull-up paging, and activity results.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.Feed;

import java.util.List;

import rx.Observable;

public interface PersonalTrendsContract {
    interface View extends IBaseView<Presenter> {
        Activity getCurrentActivity();

        void setFeedHead(Feed feed);

        void setHeadTitle(String title);

        void updateList(List<TrendsHomePageListItem> itemList, boolean isRefresh);

        void updateLikeComment(List<TrendsHomePageListItem> itemList);

        void scrollToFirst();

        void setFeedShareNum(String cancel_like);

        void updateImageCountStatus(int count);

        void hideCreateBtn();

        void showCreateBtn();

        void showLoadingImageView();

        void dismissLoadingImageView();

        /**
         * This dialog pair is separate from the showLoadingImageView and dismissLoadingImageView
         * pair above, so each show needs its own matching dismiss.
         */
        void showLoadDialog();
        void dismissLoadDialog();

        void showEmptyView();

        void hideEmptyView();
    }

    interface Presenter extends IBasePresenter<View> {
        void initData();

        /**
         * getPullDonwList and getPullUpList are the two paging entry points.
         */
        void getPullDonwList();

        void getPullUpList();

        OnTrendsItemClickListener getListener();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickMyFeedHeader();

        void clickToCreateTrends();
    }

    interface Model {
        Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput likeCommentNumInput);

        /**
         * Takes two raw Strings, feedId and first, unlike getTrendsList, which takes a
         * PersonTrendsInput bean.
         */
        Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String feedId, String first);
    }
}
