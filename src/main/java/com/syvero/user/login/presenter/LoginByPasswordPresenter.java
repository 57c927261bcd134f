/*
 * Runs the password login flow for the login screen: checkLogin checks the phone number and
 * password locally, then asks the model for the account's state. Depending on that state it shows
 * a notice, sends the user to code login, verifies the password first when the device changed, or
 * logs in directly. Each request runs on the io scheduler and reports back on the main thread.
 * Every subscription goes into one CompositeSubscription so onDestroyPresenter can cancel them
 * together. The loading dialog opened in checkLogin stays up across the chained requests and is
 * dismissed by whichever step ends the flow, including showError.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * 密码登录：先在本地检查手机号与密码，再查账号状态；换了设备时先校验密码，然后登录
 */
public class LoginByPasswordPresenter implements LoginByPasswordContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, so every callback checks it before touching the view; a
     * response can arrive after the screen is gone.
     */
    protected LoginByPasswordContract.View mView;
    private LoginByPasswordContract.Model mModel;
    /**
     * Holds every request started here so they can be cancelled together; onDestroyPresenter sets
     * it to null, so no request may be started after that.
     */
    private CompositeSubscription mSubscription;

    public LoginByPasswordPresenter(LoginByPasswordContract.View view) {
        mView = view;
        mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void checkAgreement() {
        mView.checkAgreementPrompt();
    }

    /**
     * 忘记密码页面按保存的手机号和区号找回
     */
    @Override
    public void openForgetPassword(String teleCode, String mobile) {
        // Both values go into shared preferences rather than the intent; the page is started with
        // no extras.
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
        SpecialStartActivitiesUtil.getInstance().startActivity(mView.getContext(), ForgetPasswordActivity.class);
    }

    @Override
    public void checkLogin(final String teleCode, final String mobile, final String password) {
        Context context = mView.getContext();
        // The checks run in a fixed order and stop at the first failure, so only one notice shows:
        // an empty or malformed mobile first, then an empty password, then the password rule from
        // LoginUtils.
        String notice = LoginRequest.checkMobile(context, teleCode, mobile);
        if (notice != null) {
            mView.showOneButtonNoticeDialog("", notice);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showOneButtonNoticeDialog("", context.getString(R.string.user_input_password));
            return;
        }
        if (!new LoginUtils().isPassword(password)) {
            mView.showOneButtonNoticeDialog("", context.getString(R.string.user_password_rule));
            return;
        }
        // Shown once here and kept up through the account check, any password check and the login;
        // each branch that ends the flow dismisses it.
        mView.showLoadingDialog(true);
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
                        // The view is null when onDestroyPresenter ran while the request was in
                        // flight.
                        if (mView == null || result == null) {
                            return;
                        }
                        // User data from the check response is stored before branching, so it is
                        // saved even when the account turns out to be disabled or unregistered.
                        new LoginUtils().putUserData(result, teleCode);
                        // Branch order matters: the disabled state wins over everything. An
                        // unregistered account or one without a password goes to code login. Only
                        // a registered account with a password reaches the device check, where a
                        // changed device adds a password check before login.
                        if (TextUtils.equals("2", result.getAccountState())) {
                            //账号被禁用
                            mView.dismissLoadingDialog();
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.account_exception));
                        } else if (TextUtils.equals("0", result.getAccountState()) || !result.isSetPassword()) {
                            //未注册或没有设置密码，用验证码登录
                            mView.dismissLoadingDialog();
                            mView.openLoginByCode();
                        } else if (result.isChangeDevice()) {
                            // The loading dialog stays up here; checkPassword and then
                            // loginWithPassword dismiss it.
                            checkPassword(teleCode, mobile, password);
                        } else {
                            loginWithPassword(teleCode, mobile, password);
                        }
                    }
                }));
    }

    /**
     * Verifies the password with the server when the account check reports a changed device.
     * Status "1" continues into loginWithPassword with the same credentials, and any other status
     * ends the flow with the wrong-password notice.
     */
    private void checkPassword(final String teleCode, final String mobile, final String password) {
        TNPUserCheckPasswordBeforeLoginInput input = new TNPUserCheckPasswordBeforeLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        // The password is encrypted by LoginUtils and sent in the verify-code field of the input.
        input.setMobileVerfiyCode(new LoginUtils().encryptPwd(password));
        mSubscription.add(mModel.checkPassword(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckPasswordBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(TNPUserCheckPasswordBeforeLoginOutput result) {
                        if (mView == null || result == null) {
                            return;
                        }
                        if (TextUtils.equals("1", result.getStatus())) {
                            loginWithPassword(teleCode, mobile, password);
                        } else {
                            mView.dismissLoadingDialog();
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.verify_password_error));
                        }
                    }
                }));
    }

    /**
     * Sends the encrypted password together with the device details built by
     * LoginRequest.loginInput. Status "1" hands off to LoginRequest.loginSuccess, "4" shows the
     * account-close prompt, and any other status shows the wrong-password notice.
     */
    private void loginWithPassword(final String teleCode, String mobile, String password) {
        TNPUserLoginInput input = LoginRequest.loginInput(teleCode, mobile, new LoginUtils().encryptPwd(password));
        mSubscription.add(mModel.loginWithPassword(input)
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
                        // Dismissed before branching, because every outcome of the login ends the
                        // flow.
                        mView.dismissLoadingDialog();
                        if (TextUtils.equals("1", result.getStatus())) {
                            // The view's context is cast to Activity, so the view must be hosted
                            // by one.
                            LoginRequest.loginSuccess((Activity) mView.getContext(), result, teleCode);
                        } else if (TextUtils.equals("4", result.getStatus())) {
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.account_close_prompt));
                        } else {
                            mView.showOneButtonNoticeDialog("", mView.getContext().getString(R.string.verify_password_error));
                        }
                    }
                }));
    }

    /**
     * Shared error path for all three requests. It always closes the loading dialog, but shows a
     * dialog only when LoginRequest.errorMessage maps the error to a user message; otherwise the
     * flow ends silently.
     */
    private void showError(Throwable e) {
        if (mView == null) {
            return;
        }
        mView.dismissLoadingDialog();
        String message = LoginRequest.errorMessage(e);
        if (message != null) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), message);
        }
    }

    @Override
    public String getTeleCode(String nationalCode) {
        return new LoginUtils().selectTeleCode(nationalCode);
    }

    @Override
    public void openSelectCountry() {
        // Casts the view's context to Activity, which the country picker is opened from.
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels all pending requests before dropping the view; callbacks that still arrive see
        // the null view and return.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
