/*
 * Drives the wallet home screen. Building it at once starts two background requests for the
 * current user: one for account info and one for the bound bank card list. The account result is
 * shown as balance and card count and kept in infoOutput, which the pay-screen launcher needs
 * later. The card list is only written to SharedPreferencesUtil, where other screens read it. Both
 * requests run on the io scheduler, deliver on the main thread and sit in one
 * CompositeSubscription, which onDestroyPresenter unsubscribes after clearing the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletHomeNewContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletHomeNewPresenter implements WalletHomeNewContract.Presenter {

    private WalletHomeNewContract.View mView;
    private TNPGetAccountInfoOutput infoOutput;
    /**
     * Holds both request subscriptions so that one unsubscribe cancels them; it is set to null
     * once unsubscribed.
     */
    private CompositeSubscription mSubscription;

    public WalletHomeNewPresenter(WalletHomeNewContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        // Both requests start from the constructor, so the view must already be able to show a
        // loading dialog when the presenter is built. The two run concurrently and their results
        // may arrive in either order.
        getAccountInfo();
        getListBindBankCard();
    }


    private void getAccountInfo() {
        TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The trade-password request in this package sends the same user type "01".
        infoInput.setUserType("01");
        // The dialog opens before subscribing and is dismissed in both onCompleted and onError, so
        // it closes whether the request succeeds or fails.
        mView.showLoadingDialog(true);
        Subscription subscription = WalletService.getInstance()
                .getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        // mView is null once onDestroyPresenter has run, so the callbacks skip the
                        // view from then on.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput output) {
                        // A null result leaves infoOutput unset, so openWalletPayActivity then
                        // opens nothing.
                        if (output != null) {
                            showDataView(output);
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Stores the output before updating the view, so a later openWalletPayActivity passes the same
     * balance and card count that the screen shows.
     */
    private void showDataView(TNPGetAccountInfoOutput output) {
        infoOutput = output;
        mView.showWalletBalance(output.getAvaBalance());
        mView.showWalletBankCard(output.getBankCardCount());

    }


    private void getListBindBankCard() {
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletService.getInstance()
                .getListBindBankCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request leaves the cached card list unchanged and shows nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> bindBankCardOutputs) {
                        if (bindBankCardOutputs != null) {
                            // The list is stored but not shown. WalletMyBankCardListPresenter and
                            // WalletPayPresenter read this cached list, and a null result leaves
                            // any earlier cache in place.
                            SharedPreferencesUtil.getInstance().putListBindBankCard(bindBankCardOutputs);
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void openWalletPayActivity(String type) {
        // infoOutput is only set after getAccountInfo delivers a result; before that nothing opens.
        // 10001 is passed through as given.
        if (infoOutput == null) {
            return;
        }
        // The view's context is cast to Activity, so it must be one. Balance and card count come
        // from the stored account info.
        OpenWalletAssist.getInstance().openWalletPayActivity((Activity) mView.getContext(), type, infoOutput.getAvaBalance(), infoOutput.getBankCardCount(), 10001);
    }

    @Override
    public void openWalletTradingListActivity() {
        OpenWalletAssist.getInstance().openWalletTradingListActivity((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The guard makes a second call a no-op, because after the first call mSubscription is
        // null and the condition fails.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
