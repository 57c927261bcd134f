/*
 * MVP contract for reposting content into trends. The Model has two share calls, one for trends
 * content and one for RSS content; both take a ShareInput and emit a ShareOutput. The View shows
 * the linked item, the card picker, toasts and a cancel dialog, and reports the typed text. The
 * Presenter handles clicks, card choice and text changes.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * @Description:转发动态
 */

public interface ShareToTrendsContract {
    interface Model  {
        Observable<ShareOutput> shareContentToTrends(ShareInput shareInput);

        Observable<ShareOutput> shareRssToTrends(ShareInput shareInput);
    }

    interface View extends IBaseExtraView<Presenter>{
        void showLikRss(String linkUrl, String iconUrl);

        void showCardData(List<TNPFeed> tnpCards, String defaultFeedId);

        void showToast(String Content);

        void showErrorToast(String Content);

        void showOkToast(String Content);
        void showOrHideFeedCardSelect(boolean isShow);
        String getShareValue();

        void setShareBtnState(boolean isState);
        void showCancelDialog();

        void back();//标记出口
    }

    interface Presenter extends IBasePresenter {

        void initDataFromFront(Intent intent);

        void clickBack();

        void clickLinkRss();

        void checkedFeed(String feedId);

        void clickShare();

        void clickDelDialogCancelBtn();

        void clickDelDialogSureBtn();

        /**
         * Same signature as Android's TextWatcher.onTextChanged, so a watcher can forward its
         * arguments unchanged.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
