/*
 * MVP contract for the detail screen of a rich trends post. The Model likes, cancels likes,
 * fetches detail content by ID and deletes a trend, each returning an RxJava Observable of a typed
 * result. The View is given the feed and trends ID, content blocks, like and comment lists and
 * counts, and the delete button state. The Presenter starts from an Intent, pages comments,
 * toggles likes, and opens share, map and photo preview screens. It also handles deletion and
 * activity results.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dao.entity.Feed;

import java.util.List;

import rx.Observable;

public interface RichDetailContract {
    interface View extends IBaseExtraView<Presenter> {
        void setFeedData(Feed feed, Long trendsId);

        void setDetailData(List<ContentBean> contentBeanList);

        /**
         * Sets two flags in one call, while isFavourHave below sets only one.
         */
        void resetZan(boolean isFavourEnabled, boolean isFavourHave);

        void setFavourData(List<FavourResultBean> favourResultBeens);

        void setCommentData(List<CommentItemBean> CommentItemBeans, String lastId);

        void setCommentCount(int commentCount);

        void setFavourCount(int commentCount);

        void isFavourHave(boolean isFavourHave);

        void isShowDelBtn(boolean isShowDelBtn);

        void scrollToHeader();
    }

    interface Presenter extends IBasePresenter {
        void initData(Intent data);

        /**
         * lastID is an int here, while View.setCommentData hands lastId back as a String.
         */
        void loadDataMore(int lastID);

        void clickBack();

        /**
         * doZan and cancelZan are separate calls, mirroring the separate doLike and cancelLike
         * methods in the Model.
         */
        void doZan();

        void cancelZan();

        void clickCommentBtn();

        void openShare(android.view.View shareView);

        void openMap(String latitude, String longitude);

        void openPhotoPreViewActivity(List<ContentBean> contentBeanList, int position);

        void delete();

        void openFrame();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<TrendsLikeResult> doLike(TrendsLikeInput trendsLikeInput);

        Observable<TrendsLikeResult> cancelLike(TrendsLikeInput trendsLikeInput);

        Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput trendsGetDetailInput);

        Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput trendsDeleteInput);
    }


}
