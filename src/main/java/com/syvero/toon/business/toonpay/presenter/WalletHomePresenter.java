/*
 * Backs the older wallet home. setIntentData must run first so that mFeedId holds the card the
 * user entered with. Every entry then passes that id to the IPayProvider found through
 * PublicProviderUtils, and each entry needs the view attached because it casts the view's context
 * to an Activity. getBalance runs one account query on an io thread and delivers the available
 * balance on the main thread. onDestroyPresenter drops the view and cancels that query.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletHomeContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 较早的钱包首页：余额取自钱包账户；各入口经 IPayProvider 打开其页面（见 IPayProvider 各方法的注释）
 */
public class WalletHomePresenter implements WalletHomeContract.Presenter {

    private WalletHomeContract.View mView;
    private String mFeedId;
    /**
     * Holds only the latest balance request. A second getBalance replaces it, and
     * onDestroyPresenter cancels whichever request is stored.
     */
    private Subscription mSubscription;

    public WalletHomePresenter(WalletHomeContract.View view) {
        mView = view;
    }

    @Override
    public void setIntentData(Intent intent) {
        // A null intent leaves mFeedId null, and the entries then pass null as the feed id.
        if (intent != null) {
            mFeedId = intent.getStringExtra(WalletConfig.WALLET_ENTER_FEEDID);
        }
    }

    @Override
    public void getBalance() {
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The user id comes from the stored login; "01" is sent unchanged as the user type.
        input.setUserType("01");
        mSubscription = WalletService.getInstance().getAccountInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGetAccountInfoOutput>() {
                    @Override
                    public void call(TNPGetAccountInfoOutput output) {
                        // The view check skips updates that arrive after onDestroyPresenter; a
                        // null output leaves the shown balance as it was.
                        if (mView != null && output != null) {
                            mView.setBalanceData(output.getAvaBalance());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failures are only logged; the shown balance stays unchanged and no error
                        // reaches the view.
                        ToonLog.log_e("WalletHomePresenter", "getAccountInfo failed: " + e);
                    }
                });
    }

    private Activity activity() {
        return (Activity) mView.getContext();
    }

    private IPayProvider provider() {
        // The provider is looked up anew on every tap rather than cached.
        return PublicProviderUtils.getProvider(IPayProvider.class);
    }

    @Override
    public void toonRecord() {
        provider().openCashAccountTradeRecordActivity(activity(), mFeedId, null);
    }

    @Override
    public void toonPayScanner() {
        provider().openWalletQrcodeScanActivity(activity(), mFeedId);
    }

    @Override
    public void toonTransferAccount() {
        provider().openWalletGrantSearchActivity(activity(), mFeedId);
    }

    @Override
    public void toonShowQRCode() {
        provider().openWalletQRcodeShowActivity(activity(), mFeedId, null);
    }

    @Override
    public void toonRecharge() {
        provider().openWalletGrantChoiceTypeActivity(activity(), mFeedId);
    }

    @Override
    public void toonGift() {
        // Only logs; no provider call is made.
        ToonLog.log_w("WalletHomePresenter", "the wallet has no gift screen");
    }

    @Override
    public void toonCards() {
        // WALLET_CHOICE_CARD_JUMP_TYPE_GRANT fills the requestCode slot of the three-argument
        // overload.
        provider().openWalletChoiceCardActivity(activity(), WalletConfig.WALLET_CHOICE_CARD_JUMP_TYPE_GRANT, mFeedId);
    }

    @Override
    public void toonRMBRecord() {
        provider().openWalletTradeRecordActivity(activity(), mFeedId);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Null when getBalance was never called.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
