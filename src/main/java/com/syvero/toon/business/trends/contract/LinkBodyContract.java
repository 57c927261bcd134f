/*
 * Model-view-presenter contract for the screen that shows a shared link body. The Model deletes or
 * fetches shared content as RxJava Observables. The View receives feed info, like and comment
 * lists and counts, and toggles for the delete button and tabs. The Presenter handles clicks,
 * comment paging and activity results; it also implements IOpenFrame and declares both openFrame()
 * and an overriding openFrame(String).
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface LinkBodyContract {
    interface Model  {
        Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput deleteShareContentInput);

        Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput trendsShareContentInput);
    }

    interface View extends IBaseExtraView<Presenter>{
        void setFeedInfo(TNPFeed feed);

        void scrollToHeader();

        void refreshFavourData(List<FavourResultBean> favourList);

        /**
         * baseId arrives here as a String, while Presenter.loadDataMore takes its baseId as an
         * int.
         */
        void refreshCommentData(List<CommentItemBean> commentList, String baseId);

        void setFavourCount(int favourCount);

        void setCommentCount(int commentCount);

        void isFavourHave(boolean isFavourEnable);

        void setSummaryData(String feedId, String title, String fromURl, Long trendsID);

        void isShowDelBtn(boolean isShow);

        void showDelDialog();

        void showOrHideTab(boolean isShow);//true展示自己的动态

    }

    interface Presenter extends IBasePresenter, IOpenFrame {

        void initDataFromFront(Intent getIntent);

        void clickImage(int position);

        void clickBack();

        void clickCommentBtn();

        /**
         * Takes the tapped Android view, written fully qualified because View in this contract
         * names the interface above.
         */
        void clickZanBtn(android.view.View mFavourButton);

        void clickShare(android.view.View view);

        void loadDataMore(int baseId);

        void clickLocation();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickDelBtn();

        void clickDelDialogSureBtn();

        void openH5Link();

        void openFrame();

        /**
         * Overrides the IOpenFrame method; the no-argument openFrame above is a separate overload.
         */
        @Override
        void openFrame(String feedId);
    }
}
