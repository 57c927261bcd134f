/*
 * Supplies the bound bank card list screen. It prefers the list cached in SharedPreferencesUtil
 * and fetches from WalletService only when that cache is null or empty. A fetched non-null list
 * overwrites the cache before it is shown, so later calls and other screens reading the cache see
 * it. setIntentData records whether this is the first card to add, and gotoAddCard uses that flag
 * to choose between two add-card flows. onDestroyPresenter clears the view and cancels any pending
 * fetch.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletMyBankCardListContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletMyBankCardListPresenter implements WalletMyBankCardListContract.Presenter {

    private WalletMyBankCardListContract.View mView;
    /**
     * Raw string extra from the intent. Only the exact value "0" selects the first-card flow; null
     * or any other value selects the regular one.
     */
    private String isFirstAddCard;
    private CompositeSubscription mSubscription;

    public WalletMyBankCardListPresenter(WalletMyBankCardListContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String backLabel = intent.getStringExtra(CommonConfig.BACK_LABEL);
            isFirstAddCard = intent.getStringExtra("isFirstAddCard");

        }
    }

    @Override
    public void loadBankList() {
        List<TNPGetListBindBankCardOutput> bindBankCardList = SharedPreferencesUtil.getInstance().getListBindBankCard();
        // A non-empty cache is shown with no network call, so this method does not refresh a cache
        // that already holds cards.
        if(bindBankCardList != null && bindBankCardList.size() > 0){
            mView.showBankCardList(bindBankCardList);
        }else{
            TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = WalletService.getInstance()
                    .getListBindBankCard(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                            //界面已销毁时不再处理返回结果
                            return mView!=null?true:false;
                        }
                    })
                    .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors pass around the filter straight to onError, so the view is
                            // checked again here.
                            if (mView != null) {
                                mView.showEmptyBindBankCard();
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListBindBankCardOutput> bankCardOutputs) {
                            if (bankCardOutputs != null) {
                                // The cache is written even when the list is empty, replacing the
                                // null or empty list that led to this fetch.
                                SharedPreferencesUtil.getInstance().putListBindBankCard(bankCardOutputs);
                            }
                            if(bankCardOutputs!=null&&bankCardOutputs.size()>0){
                                mView.showBankCardList(bankCardOutputs);
                            }else{
                                // A null or empty result both show the empty state. Errors show
                                // it too.
                                mView.showEmptyBindBankCard();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void gotoAddCard() {
        // TextUtils.equals accepts a null isFirstAddCard, for example when setIntentData got no
        // extras, and then takes the else branch.
        if (TextUtils.equals("0", isFirstAddCard)) {
            OpenWalletAssist.getInstance().openWalletAddBankCardFirstOneActivity(mView.getContext());
        } else {
            OpenWalletAssist.getInstance().openWalletAddBankCardOneActivity(mView.getContext());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // A second call does nothing, because mSubscription is already null after the first.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
