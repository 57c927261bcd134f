/*
 * Drives the share-to-trends screen. initDataFromFront reads the extras that TrendsProvider puts
 * on the intent, shows the item being shared and picks a default card. checkedFeed and clickShare
 * then update the shared mInput. clickShare sends mInput through one of two model calls, chosen by
 * whether an rssId is present. Results come back on the main thread. onDestroyPresenter cancels
 * pending requests and drops the view, which is why each callback checks mView for null first.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.business.trends.model.ShareToTrendsModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 分享到动态：显示要分享的动态或网页，选我的一张名片（默认为打开时给的名片，没有时为第一张），
 * 写一句话后发出（动态用 shareRssToTrends，网页用 shareContentToTrends）
 */
public class ShareToTrendsPresenter implements ShareToTrendsContract.Presenter {

    private ShareToTrendsContract.View mView;
    private ShareToTrendsContract.Model mModel = new ShareToTrendsModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Holds the request state across the screen's life: filled from the intent, then the chosen
     * card, then the typed text just before sending.
     */
    private final ShareInput mInput = new ShareInput();

    public ShareToTrendsPresenter(ShareToTrendsContract.View view) {
        mView = view;
    }

    @Override
    public void initDataFromFront(Intent intent) {
        mInput.setRssId(intent.getStringExtra("rssId"));
        mInput.setLinkUrl(intent.getStringExtra("linkUrl"));
        mInput.setTitle(intent.getStringExtra("textContent"));
        mInput.setImageUrl(intent.getStringExtra("iconUrl"));
        mInput.setAppId(intent.getStringExtra("appId"));
        mView.showLikRss(mInput.getImageUrl(), mInput.getTitle());
        // The loop keeps the intent's feedId only if it matches one of my cards. For cards [A, B],
        // a feedId of "B" selects B, while "X" or null falls back to A. With no cards at all, the
        // feedId stays null.
        List<TNPFeed> cards = BasicProvider.getInstance().getAllMyCards(true);
        String feedId = intent.getStringExtra("feedId");
        String defaultFeedId = null;
        for (TNPFeed card : cards) {
            if (card.getFeedId().equals(feedId)) {
                defaultFeedId = feedId;
            }
        }
        if (defaultFeedId == null && !cards.isEmpty()) {
            defaultFeedId = cards.get(0).getFeedId();
        }
        mInput.setFeedId(defaultFeedId);
        // The card picker is offered only when there is more than one card to choose from.
        mView.showOrHideFeedCardSelect(cards.size() > 1);
        mView.showCardData(cards, defaultFeedId);
    }

    @Override
    public void clickBack() {
        mView.showCancelDialog();
    }

    @Override
    public void clickLinkRss() {
    }

    @Override
    public void checkedFeed(String feedId) {
        mInput.setFeedId(feedId);
        // Sharing is possible only while a card is selected; an empty or null feedId disables the
        // button.
        mView.setShareBtnState(!TextUtils.isEmpty(feedId));
    }

    @Override
    public void clickShare() {
        mInput.setShareContent(mView.getShareValue());
        // The button stays disabled while the request is in flight, so repeated taps cannot send
        // twice. onError turns it back on for a retry.
        mView.setShareBtnState(false);
        // The page-share path in TrendsProvider never sets "rssId", so it always takes
        // shareContentToTrends. A shared trend carries an rssId and uses shareRssToTrends.
        Observable<ShareOutput> request = TextUtils.isEmpty(mInput.getRssId())
                ? mModel.shareContentToTrends(mInput) : mModel.shareRssToTrends(mInput);
        mSubscription.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.setShareBtnState(true);
                    mView.showErrorToast("分享失败");
                }
            }

            @Override
            public void onNext(ShareOutput shareOutput) {
                if (mView != null) {
                    mView.showOkToast("分享成功");
                    mView.back();
                }
            }
        }));
    }

    @Override
    public void clickDelDialogCancelBtn() {
    }

    @Override
    public void clickDelDialogSureBtn() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
