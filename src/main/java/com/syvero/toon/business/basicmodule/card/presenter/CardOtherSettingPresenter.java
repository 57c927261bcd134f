/*
 * Runs the card-setting page. deleteCard only asks for confirmation through the view's dialog. The
 * confirmed callback runs removeCard, which calls the card service on the io scheduler and handles
 * the answer on the main thread. onDestroyPresenter clears the view and cancels the pending
 * request. Because of this, every callback checks mView for null before using it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CardOtherSettingContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

import java.util.Collections;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 名片设置：确认后在名片服务删除名片，再删去本地的名片与 feed，通知工作台刷新并关闭页面
 */
public class CardOtherSettingPresenter implements CardOtherSettingContract.Presenter {

    private CardOtherSettingContract.View mView;

    /**
     * Holds the delete request so onDestroyPresenter can cancel it.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public CardOtherSettingPresenter(CardOtherSettingContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(TNPGetListCardResult cardData) {
        // Only the null case changes the view; a card that is present needs no more loading here.
        if (cardData == null) {
            mView.showEmptyView();
        }
    }

    @Override
    public void deleteCard(final String feedId) {
        // Nothing is sent until doOk; choosing cancel leaves the card and the screen unchanged.
        mView.showDialog(R.string.cancel, mView.getContext().getString(R.string.card_delete), new ICardOtherSettingDialogCallBack() {
            @Override
            public void doOk() {
                removeCard(feedId);
            }

            @Override
            public void doCancel() {
            }
        });
    }

    private void removeCard(final String feedId) {
        // The loading dialog is shown before subscribing. It is hidden in onError and in onNext.
        mView.showLoadingDialog(true);
        mSubscription.add(new CardModel().deleteCard(feedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including an RxError from a non-zero meta, only shows the
                        // failure toast and leaves local data as it is.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.card_delete_failed));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Local data is removed only after the server has confirmed the delete:
                        // first the card record, then the feed, then broadcast_refresh on RxBus.
                        // These steps run even if the view is already gone.
                        FeedCardProvider.getInstance().deleteCardByFeedIds(Collections.singletonList(feedId));
                        FeedProvider.getInstance().deleteFeedById(feedId);
                        RxBus.getInstance().send(new Intent().setAction("broadcast_refresh"));
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The view's context is cast to the hosting Activity. RESULT_OK
                            // reaches the opener, which used startActivityForResult in
                            // CardProvider.openCardSettingActivity.
                            Activity activity = (Activity) mView.getContext();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // After this the presenter cannot be used again. An unsubscribed CompositeSubscription
        // cancels anything added to it later.
        mView = null;
        mSubscription.unsubscribe();
    }
}
