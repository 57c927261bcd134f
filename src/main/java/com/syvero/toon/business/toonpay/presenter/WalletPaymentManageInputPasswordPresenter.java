/*
 * Runs a two-pass six-digit password entry. Each pass is a separate launch of the same screen
 * through OpenWalletAssist, and setIntentData reads the carried state back from intent extras. The
 * first pass (submit false) relaunches with the typed password in info, and the second pass
 * compares against info. When setting a password, a match sends it to
 * WalletService.setTradePassword and a mismatch restarts at the first pass; with the backPwd flag,
 * only a mismatch restarts. Title and tips have defaults, but when the intent has extras without
 * those keys, getStringExtra overwrites them with null.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.business.toonpay.bean.TNPSetTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletPaymentManageInputPasswordContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPaymentManageInputPasswordPresenter implements WalletPaymentManageInputPasswordContract.Presenter {

    private WalletPaymentManageInputPasswordContract.View mView;

    private String title = "支付密码";
    private String tips = "请输入支付密码";
    private String info;
    /**
     * True on the confirming pass. Each relaunch passes the negation, so the flag alternates
     * between passes: false gives true, and a mismatch on true gives false.
     */
    private boolean isSubmit;
    /**
     * Passed on unchanged in every relaunch, so the whole flow keeps the mode it started with.
     */
    private boolean isBackPwd;

    private CompositeSubscription mSubscription;

    public WalletPaymentManageInputPasswordPresenter(WalletPaymentManageInputPasswordContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            title = intent.getStringExtra("title");
            tips = intent.getStringExtra("titleTip");
            info = intent.getStringExtra("info");
            isSubmit = intent.getBooleanExtra("submit",false);
            isBackPwd = intent.getBooleanExtra("backPwd",false);
        }
    }

    @Override
    public void dealPwd(String pwd) {
        // Null or empty input, and any length other than 6, falls through without action.
        if (!TextUtils.isEmpty(pwd)) {
            // First entry: reopen the screen in confirm mode with submit set to true and the typed
            // password as info.
            if (!isSubmit && pwd.length() == 6) {
                OpenWalletAssist.getInstance().openWalletPaymentManageInputPasswordActivity((Activity) mView.getContext(),
                        title,
                        "",
                        pwd,
                        isSubmit?false:true,
                        isBackPwd);
            } else if (isSubmit && pwd.length() == 6) {
                if(!isBackPwd){
                    // info holds the first-pass password carried in the intent; a null info never
                    // equals a six-character pwd.
                    if (TextUtils.equals(pwd, info)) {
                        TNPSetTradePasswordInput input = new TNPSetTradePasswordInput();
                        input.setPassword1(pwd);
                        // Both password fields get the same value because equality with the first
                        // pass was checked just above.
                        input.setPassword2(pwd);
                        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                        input.setUserType("01");
                        Subscription subscription = WalletService.getInstance()
                                .setTradePassword(input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onCompleted() {
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Failure shows a short toast using the view's context;
                                        // this is skipped once the view is gone.
                                        if (mView != null) {
                                            mView.dismissLoadingDialog();
                                            Toast.makeText(mView.getContext(), "设置支付密码失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onNext(String output) {

                                    }
                                });
                        mSubscription.add(subscription);
                    } else {
                        // On a mismatch, relaunch with empty info and submit false, which restarts
                        // at the first pass.
                        OpenWalletAssist.getInstance().openWalletPaymentManageInputPasswordActivity((Activity) mView.getContext(),
                                title,
                                "",
                                "",
                                isSubmit?false:true,
                                isBackPwd);
                    }
                }else{
                    // In backPwd mode a match triggers nothing here; only a mismatch relaunches
                    // with empty info.
                    if(!TextUtils.equals(pwd,info)){
                        OpenWalletAssist.getInstance().openWalletPaymentManageInputPasswordActivity((Activity) mView.getContext(),
                                title,
                                "",
                                "",
                                isSubmit?false:true,
                                isBackPwd);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
