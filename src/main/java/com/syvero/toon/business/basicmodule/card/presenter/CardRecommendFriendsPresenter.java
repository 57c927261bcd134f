/*
 * Drives a plain recommended-friends list. loadData fetches every recommended feed through
 * ICardProvider on an IO thread and, on the main thread, shows either the whole list or an empty
 * view. The presenter can also open a feed's frame or the card-exchange screen. onDestroyPresenter
 * nulls the view and cancels the request kept in mSubscription.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.CardRecommendFriendsContract;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardRecommendFriendsPresenter implements CardRecommendFriendsContract.Presenter {
    private CardRecommendFriendsContract.View mView;
    private CompositeSubscription mSubscription;

    public CardRecommendFriendsPresenter(CardRecommendFriendsContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (provider != null) {
            Subscription subscribe = provider.findAllRecommendFriends()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPFeed>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPFeed> feeds) {
                            // Drops results that arrive after onDestroyPresenter has nulled the
                            // view.
                            return mView == null ? Boolean.valueOf(false) : Boolean.valueOf(true);
                        }
                    })
                    .subscribe(new Observer<List<TNPFeed>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures are reported, with a user message looked up by
                            // error code; other errors are ignored.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> tnpFeeds) {
                            if (tnpFeeds != null && tnpFeeds.size() != 0) {
                                // Unlike the message variant, the full list is shown with no
                                // eight-item limit.
                                mView.showListData(tnpFeeds);
                            } else {
                                mView.showEmptyView();
                            }
                        }
                    });
            // Kept so that onDestroyPresenter can cancel a request still in flight.
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void openCardFrame(String toFeedId) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // Casts the view context to Activity and passes null and an empty string for the other
            // two arguments.
            provider.openFrame((Activity) mView.getContext(), null, toFeedId, "");
        }
    }

    @Override
    public void openExchange(String toFeedId) {
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);//普通名片交换(关注)
        if (cardProvider != null) {
            // The target feed id goes second, with empty strings first and last.
            RelationOfCardBean bean = new RelationOfCardBean("", toFeedId, 1, "3", "");
            cardProvider.openRelationOfCard((Activity) mView.getContext(), bean);
        }
    }

    @Override
    public void onDestroyPresenter() {

        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            // Cancels any pending loadData request so that its callbacks do not run after
            // destruction.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
