/*
 * MVP contract for the trends home page list. The Model fetches trends pages and unread message
 * counts, reads and saves trends in a local database, loads like and comment counts, and loads or
 * hides the recommend list, all as RxJava Observables. The View shows list updates, the header
 * card, recommend and empty states, and loading and red-dot indicators. The Presenter drives
 * pull-down and pull-up paging, card switching, navigation clicks and the red-dot refresh.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.RecommendBean;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.RecommendInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TrendsHomePageContract {
    interface View extends IBaseView<Presenter> {
        /**
         * Returns the Android view of the list, written fully qualified because View here names
         * the contract interface.
         */
        android.view.View getListView();

        void initLikeCommentViewList();

        void updateList(List<TrendsHomePageListItem> itemList);

        void updateList(List<TrendsHomePageListItem> itemList, boolean isRefresh);

        void updateLikeComment(List<TrendsHomePageListItem> itemList);

        void updateShowStatus(int infoSize);

        void setHeadInfo(TNPFeed tnpFeed);

        void showHideRecommendView();

        void setRefreshEnable(boolean isRefreshEnable);

        void showLoadDialog();

        void setFeedId(String defaultFeedId);

        Activity getCurrentActivity();

        void hideRedPoint();

        void dismissLoadDialog();

        void complete(boolean canLoadMore);

        void showEmtpyView();

        void hideEmptyView();//显示隐藏缺省页。当一条动态都没有展示页面的时候，应该进入缺省页面
        void showRedPoint();
    }

    interface Presenter extends IBasePresenter<View> {
        void pullDownList();

        void getPullUpList();

        void initCardSelector();

        void initDataList();

        String getVisitFeedId();

        void clickToChangeCard(android.view.View view);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        OnTrendsItemClickListener getListener();

        void toPersonTrends();

        void clickToActivity();

        void clickToEditor();

        void clickToGroup();

        void hideRecommend();

        boolean isHasData();//上次请求有数据，做出下次请求的判断

        /**
         * Takes a MainFunctionActivity directly, which ties this method to that concrete activity
         * rather than to the View interface.
         */
        void refreshRedState(MainFunctionActivity activity);
    }

    interface Model {
        Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput trendsListInput);

        Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput trendsMessageCountInput);

        /**
         * Takes a long start ID, a String named stringBuilder and an int count named line; unlike
         * the server calls, it takes raw values rather than an input bean.
         */
        Observable<List<Trends>> queryTrendsFromLocalDb(long startId, String stringBuilder, int line);

        /**
         * Emits a Boolean for the save rather than the saved list.
         */
        Observable<Boolean> saveTrendsListToLocalDb(List<Trends> filterList);

        /**
         * 获取点赞数及评论数列表
         *
         * @param likeCommentNumInput
         * @return
         */
        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput likeCommentNumInput);
        /**
         * 获取猜你喜欢列表
         */
        Observable<List<RecommendBean>> getRecommendList(RecommendInput likeRecommendInput);
        /**
         * 隐藏猜你喜欢列表
         */
        Observable<RecommendHideBean> hideRecommend(RecommendInput likeRecommendInput);
    }
}
