/*
 * Runs the code-login screen: it validates the number, asks the model to send an SMS or voice
 * code, runs the resend countdown, and then logs in with the code. Every request runs on the io
 * scheduler and reports on the main thread. Each subscription joins one CompositeSubscription, so
 * onDestroyPresenter can cancel them all. Login is two chained calls: checkPhone runs first, and
 * only an account that is not disabled goes on to loginWithVCode, with the loading dialog kept up
 * across both. All callbacks share the View reference, which becomes null on destroy, so each
 * callback checks it first.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.solbeto.router.Resolve;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.login.view.UserProtocolActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 验证码登录：发送短信或语音验证码并倒计时（倒计时中不能再发），用手机号和验证码登录
 */
public class LoginByCodePresenter implements LoginByCodeContract.Presenter {

    /**
     * Set to null in onDestroyPresenter. Request callbacks and timer callbacks check it before
     * they touch the screen.
     */
    protected LoginByCodeContract.View mView;
    private LoginByCodeContract.Model mModel;
    /**
     * Holds every in-flight request. It is unsubscribed and set to null on destroy.
     */
    private CompositeSubscription mSubscription;
    /**
     * At most one timer is live, because showTime cancels the previous one before it creates
     * another.
     */
    private CountDownTimer mCountDownTimer;

    public LoginByCodePresenter(LoginByCodeContract.View view) {
        mView = view;
        mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void checkAgreement() {
        mView.checkAgreementPrompt();
    }

    @Override
    public void openAgreement() {
        SpecialStartActivitiesUtil.getInstance().startActivity(mView.getContext(), UserProtocolActivity.class);
    }

    /**
     * 手机号为空或（大陆号码）格式不对时提示，返回 false
     */
    private boolean checkMobile(String teleCode, String mobile) {
        // A non-null notice means the number failed and also serves as the dialog text. For
        // example, an empty mobile gives a notice and the method returns false, while a valid
        // number gives null and true.
        String notice = LoginRequest.checkMobile(mView.getContext(), teleCode, mobile);
        if (notice != null) {
            mView.showOneButtonNoticeDialog("", notice);
        }
        return notice == null;
    }

    /**
     * @param retry 同一手机号第几次获取（从 0 起）
     * @param type  验证码的用途，"1" 为登录
     */
    @Override
    public void getMobileAuthCode(String teleCode, String retry, String type, String mobile) {
        // Validation runs before the loading dialog is shown, so a rejected number never leaves a
        // spinner on screen.
        if (!checkMobile(teleCode, mobile)) {
            return;
        }
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        input.setRetry(retry);
        input.setType(type);
        // Network work runs on io and results reach SendCodeObserver on the main thread, which is
        // needed because the observer updates views.
        mSubscription.add(mModel.getMobileAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCodeObserver()));
    }

    /**
     * Reached from the confirm button in showVoiceCodeDialog. It shares SendCodeObserver, so a
     * voice code runs the same limit checks and starts the same countdown as an SMS code.
     */
    @Override
    public void getVoiceCode(String teleCode, String mobile) {
        mView.showLoadingDialog(true);
        TNPUserGetVoiceCodeInput input = new TNPUserGetVoiceCodeInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        mSubscription.add(mModel.getVoiceCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCodeObserver()));
    }

    @Override
    public void showVoiceCodeDialog(final String mobile, final String teleCode) {
        Context context = mView.getContext();
        // The context is cast to Activity, so the View's context must be an Activity. The message
        // combines LoginUtils.selectVerifyCode(teleCode) with the mobile.
        new DialogUtilRouter().showDialogTwoBtn((Activity) context, context.getString(R.string.get_voice_code_title),
                context.getString(R.string.user_voice_code_phone, new LoginUtils().selectVerifyCode(teleCode), mobile),
                context.getString(R.string.cancel), context.getString(R.string.confirm), new Resolve<Integer>() {
                    @Override
                    public void call(Integer button) {
                        // A null button or the left (cancel) button does nothing. Only the right
                        // button sends the voice code.
                        if (button != null && button == DialogUtilRouter.BUTTON_RIGHT) {
                            getVoiceCode(teleCode, mobile);
                        }
                    }
                });
    }

    @Override
    public void loginWithVCode(final String mobile, final String authCode, final String teleCode) {
        if (!checkMobile(teleCode, mobile)) {
            return;
        }
        // Runs after the number check, so when both the number and the code are empty, only the
        // number problem is reported.
        if (TextUtils.isEmpty(authCode)) {
            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.user_input_verify_code));
            return;
        }
        mView.showLoadingDialog(true);
        // First step: check the number's registration state. The loading dialog stays up until
        // this step or the login step ends.
        mSubscription.add(mModel.checkPhone(LoginRequest.checkPhoneInput(teleCode, mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(TNPUserCheckRegisterBeforeLoginOutput result) {
                        if (mView == null || result == null) {
                            return;
                        }
                        // User data is stored before the state is checked, so it is saved even for
                        // a disabled account.
                        new LoginUtils().putUserData(result, teleCode);
                        if (TextUtils.equals("2", result.getAccountState())) {
                            //账号被禁用
                            mView.dismissLoadingDialog();
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.account_exception));
                        } else {
                            // The loading dialog is deliberately left open here, because login's
                            // callbacks dismiss it.
                            login(mobile, authCode, teleCode);
                        }
                    }
                }));
    }

    /**
     * Second step of loginWithVCode. It runs only after checkPhone reported a state other than
     * "2".
     */
    private void login(String mobile, String authCode, final String teleCode) {
        // 验证码放在登录请求的密码中
        mSubscription.add(mModel.loginWithVCode(LoginRequest.loginInput(teleCode, mobile, authCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(TNPUserLoginOutput result) {
                        if (mView == null || result == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Worked cases: status "1" signs in, "4" shows the closed-account prompt,
                        // and anything else, for example "0" or null, shows the
                        // wrong-or-expired-code prompt.
                        if (TextUtils.equals("1", result.getStatus())) {
                            // The countdown is stopped before leaving, so no tick updates the page
                            // after a successful login.
                            cancelCountDownTimer();
                            LoginRequest.loginSuccess((Activity) mView.getContext(), result, teleCode);
                        } else if (TextUtils.equals("4", result.getStatus())) {
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.account_close_prompt));
                        } else {
                            //验证码错误或过期
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.user_verify_code_error));
                            mView.updateEditTextContext();
                        }
                    }
                }));
    }

    @Override
    public void openSelectCountry() {
        // Casts the View's context to Activity, so the same precondition as showVoiceCodeDialog
        // applies.
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext());
    }

    /**
     * 从剩下的毫秒数开始倒计时，每秒交给 View 显示，结束时交给 View 0
     */
    @Override
    public void showTime(long second) {
        // Cancelling first means two timers never drive the button at once, and a second call
        // restarts the countdown from the new value.
        cancelCountDownTimer();
        // The interval is 1000 ms. For example, starting from 60000 the View gets roughly 60000,
        // 59000 and so on from onTick, then 0 from onFinish.
        mCountDownTimer = new CountDownTimer(second, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.updateGetCodeButton(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Sending 0 here gives the View a definite end value, whatever the last tick
                // delivered.
                if (mView != null) {
                    mView.updateGetCodeButton(0);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public OperateDialogConfig getConfig() {
        // Builds a new default config on every call; nothing is cached.
        return new OperateDialogConfig();
    }

    @Override
    public void cancelCountDownTimer() {
        // Setting the field to null after cancelling makes repeated calls do nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Shared error path for every request. It always dismisses the loading dialog when the View is
     * still attached.
     */
    private void showError(Throwable e) {
        if (mView == null) {
            return;
        }
        mView.dismissLoadingDialog();
        String message = LoginRequest.errorMessage(e);
        // When errorMessage returns null, only the dialog is dismissed and no prompt is shown.
        if (message != null) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), message);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The null check lets a second destroy call pass, since the field is set to null just
        // below.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // With mView set to null, every callback that arrives later returns early.
        mView = null;
    }

    /**
     * 验证码发出后开始倒计时；发送过于频繁或次数达到上限时提示
     */
    private class SendCodeObserver implements Observer<TNPUserSendVCodeBeforeLoginOutput> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showError(e);
        }

        @Override
        public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
            if (mView == null) {
                return;
            }
            mView.dismissLoadingDialog();
            // A null result gives a null state, which matches neither constant and so counts as
            // sent.
            String sendState = data == null ? null : data.getStrValue();
            // The state is compared with the LoginConfigs constants using TextUtils.equals, which
            // also handles a null state.
            if (TextUtils.equals(LoginConfigs.SEND_CODE_OFTEN, sendState)) {
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                        mView.getContext().getString(R.string.send_code_often_prompt));
            } else if (TextUtils.equals(LoginConfigs.SEND_CODE_TRANSFINITE, sendState)) {
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                        mView.getContext().getString(R.string.send_code_transfinite_prompt));
            } else {
                // Success path: the input hint changes and the countdown starts from
                // LoginConfigs.VERIFY_TIMER_MAX.
                mView.updateCodeEtHint(mView.getContext().getString(R.string.user_input_verify_code));
                showTime(LoginConfigs.VERIFY_TIMER_MAX);
            }
        }
    }
}
