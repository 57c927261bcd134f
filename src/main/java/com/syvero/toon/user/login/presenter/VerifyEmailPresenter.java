/*
 * Drives a screen that requests and checks a verification code before login, using the mobile
 * number stored in SharedPreferencesUtil rather than one passed in. getMobileAuthCode asks
 * LoginModel to send a code and starts a 60-second CodeCountDownTimer that relabels and locks the
 * resend button through the view. checkAuthCode submits the entered code and, on success, stores
 * the returned registration data in LoginUtils and opens the password-setting screen. Both
 * requests run on the io scheduler, deliver on the main thread, and are held in one
 * CompositeSubscription. onDestroyPresenter cancels the timer, drops the view and unsubscribes,
 * which is why each callback checks mView for null first.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import com.syvero.toon.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.user.login.contract.VerifyEmailContract;
import com.syvero.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerifyEmailPresenter implements VerifyEmailContract.Presenter {
    private VerifyEmailContract.View mView;
    private VerifyEmailContract.Model mModel;
    private OpenLoginAssist openLoginAssistant;
    private CountDownTimer mCountDownTimer;
    /**
     * Holds every request's Subscription so onDestroyPresenter can cancel all pending ones at
     * once; since it is nulled there, no request method may be called after destruction.
     */
    private CompositeSubscription mSubscription;

    public VerifyEmailPresenter(VerifyEmailContract.View view) {
        mView = view;
        mModel = new LoginModel();
        openLoginAssistant = new OpenLoginAssist();
        // 60000 ms in total with a 1000 ms interval gives roughly one onTick per second for a
        // minute; the one instance is reused for every request.
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        mSubscription = new CompositeSubscription();
        // Registers this presenter with the view, so the view passed in must be non-null.
        mView.setPresenter(this);
    }




    /**
     * The given teleCode goes into the request while the mobile number comes from preferences; the
     * entered code is sent in the mobileVerfiyCode field with type "2".
     */
    @Override
    public void checkAuthCode(String teleCode, String emailCode) {
        mView.showLoadingDialog(true);
        String codeValue = emailCode;
        String phoneValue = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserCheckVCodeBeforeLoginInput tnpUserCheckVCodeBeforeLoginInput = new TNPUserCheckVCodeBeforeLoginInput();
        tnpUserCheckVCodeBeforeLoginInput.setMobile(phoneValue);
        tnpUserCheckVCodeBeforeLoginInput.setMobileVerfiyCode(codeValue);
        tnpUserCheckVCodeBeforeLoginInput.setTeleCode(teleCode);
        tnpUserCheckVCodeBeforeLoginInput.setType("2");
        Subscription subscription = mModel.checkEmailAuthCode(tnpUserCheckVCodeBeforeLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only RxError failures produce a dialog, with the user message looked up
                        // by error code; any other throwable just dismisses the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            // After the error notice the view is asked to refresh its input
                            // through updateEditTextContext.
                            mView.updateEditTextContext();
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        // A null result returns early without dismissing the loading dialog.
                        if (mView == null||data==null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The registration data is put into the LoginUtils singleton before the
                        // setting-password screen opens with flag "0".
                        LoginUtils.getInstance().setRegisterData(data);
                        // The view's context is cast to Activity, so the view must be backed by an
                        // Activity.
                        openLoginAssistant.openSettingPassword((Activity) mView.getContext(),"0");
                    }
                }
        );

        mSubscription.add(subscription);
    }

    @Override
    public void getMobileAuthCode(String teleCode) {
        mView.showLoadingDialog(true);
        String phoneValue = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput =
                new TNPUserSendVCodeBeforeLoginInput();
        tnpUserSendVCodeBeforeLoginInput.setMobile(phoneValue );
        tnpUserSendVCodeBeforeLoginInput.setTeleCode(teleCode );
        Subscription subscription = mModel.getEmailAuthCode(tnpUserSendVCodeBeforeLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The countdown starts on failure as well, so the resend button is locked
                        // for the full minute however the request ends.
                        mCountDownTimer.start();
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mCountDownTimer.start();
                        // A strValue of "1" or "2" adds a sending-too-often notice; the countdown
                        // has already started in either case.
                        if (data != null && (data.getStrValue().equals("2") || data.getStrValue().equals("1"))) {
                            mView.showOneButtonNoticeDialog(
                                    mView.getContext().getString(R.string.send_code_often__title_prompt),
                                    mView.getContext().getString(R.string.send_code_often_prompt));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public String getEmail() {
        return SharedPreferencesUtil.getInstance().getUserEmail();
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }






    @Override
    public void openForgetPassword() {
        openLoginAssistant.openForgetPassword((Activity) mView.getContext());
    }


    @Override
    public void onClickCloseKeyBoard(MotionEvent ev) {
        LoginUtils.getInstance().setViewClickCloseKeyBoard((Activity) mView.getContext(), ev);
    }


    /**
     * The timer is cancelled before mView is nulled so no later onTick reaches a null view, and
     * unsubscribing stops pending request callbacks from running.
     */
    @Override
    public void onDestroyPresenter() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mView != null) {
            mView=null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }





    /**
     * Non-static inner class so its callbacks can reach the presenter's mView.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Label is the retry text plus whole seconds left, e.g. 42500 ms → 42500 / 1000 = 42 →
            // "(42)", with the button disabled and colored c9.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" + millisUntilFinished / 1000 + ")", false, R.color.c9);

        }

        @Override
        public void onFinish() {
            // At the end the plain retry text returns, the button is re-enabled and colored c1.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
        }
    }

}
