/*
 * Runs the password step of login for the mobile number and teleCode stored in
 * SharedPreferencesUtil. checkChangePhoneLogin picks the path: on a changed device with a teleCode
 * other than "0000" it calls checkPassword, otherwise loginWithPassword; both encrypt the password
 * with LoginUtils, send it through LoginModel on the io scheduler and handle the reply on the main
 * thread. A successful login saves the password and user data, then checkIsBuildCard asks the card
 * provider for relation items and opens either the login target or card creation. Unsuccessful
 * replies are routed by the server's error count to one of three dialog methods. All subscriptions
 * live in one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.view.MotionEvent;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.user.login.contract.VerifyPasswordContract;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerifyPasswordPresenter implements VerifyPasswordContract.Presenter {
    private VerifyPasswordContract.View mView;
    private VerifyPasswordContract.Model mModel;
    private OpenLoginAssist openLoginAssistant;
    private CompositeSubscription mSubscription;

    public VerifyPasswordPresenter(VerifyPasswordContract.View view) {
        mView = view;
        mModel = new LoginModel();
        openLoginAssistant = new OpenLoginAssist();
        mSubscription = new CompositeSubscription();
    }

    /**
     * The provider is looked up at call time; when none is registered this does nothing. A null is
     * passed as the second argument.
     */
    @Override
    public void openPhoneNum(String phoneNum) {
        ILoginProvider iLoginProvider = PublicProviderUtils.getProvider(ILoginProvider.class);
        if (iLoginProvider != null)
            iLoginProvider.openPhoneNum(mView.getContext(), null, phoneNum);
    }

    @Override
    public void openForgetPassword() {
        openLoginAssistant.openForgetPwd((Activity) mView.getContext());
    }

    /**
     * Opens the verify-code find-password screen with flag "1"; also reached from the confirm
     * button of the status "1" dialog in checkPassword.
     */
    @Override
    public void openVerifyCodeFindPassword() {
        openLoginAssistant.openVerifyCodeFindPassword((Activity) mView.getContext(), "1");
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getPhoneNum() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    /**
     * Sends the encrypted password in the mobileVerfiyCode field of a pre-login check rather than
     * logging in; changePhonePassword is final so the observer can store it when the check returns
     * status "1".
     */
    @Override
    public void checkPassword(String password) {
        final String changePhonePassword = LoginUtils.getInstance().encryptPwd(password);
        mView.showLoadingDialog(true);
        TNPUserCheckPasswordBeforeLoginInput tnpUserMobileVerifyCodeCheckInputForm = new TNPUserCheckPasswordBeforeLoginInput();
        tnpUserMobileVerifyCodeCheckInputForm.setMobile(getPhoneNum());
        tnpUserMobileVerifyCodeCheckInputForm.setTeleCode(getTeleCode());
        tnpUserMobileVerifyCodeCheckInputForm.setMobileVerfiyCode(changePhonePassword);
        Subscription subscription = mModel.checkPassword(tnpUserMobileVerifyCodeCheckInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckPasswordBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only RxError failures show a message, looked up by error code; other
                        // throwables only dismiss the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserCheckPasswordBeforeLoginOutput data) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (data != null) {
                            // The error-times string is parsed on every non-null reply, before the
                            // status is examined.
                            int error = Integer.parseInt(data.getLoginErrorTimes());
                            switch (data.getStatus()) {
                                // Status "1" stores the encrypted password locally and shows a
                                // notice whose confirm button continues to
                                // openVerifyCodeFindPassword; cancel does nothing.
                                case "1":
                                    SharedPreferencesUtil.getInstance().putLoginPwd(changePhonePassword);
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.change_phone_title), new DialogViewListener() {
                                                @Override
                                                public void btnRightConfirm() {
                                                    openVerifyCodeFindPassword();
                                                }

                                                @Override
                                                public void btnLeftCancel() {

                                                }
                                            });
                                    break;
                                default:
                                    // Any other status routes by error count: e.g. 3 or 2 →
                                    // showPasswordError, 1 → showsetfindPasswordDialog, 0 or below
                                    // → showPasswordErrorMore.
                                    if (error >= 2) {
                                        showPasswordError();
                                    } else if (error == 1) {
                                        showsetfindPasswordDialog();
                                    } else {
                                        showPasswordErrorMore();
                                    }
                                    break;
                            }

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The stored device id fills uuid, device token and IMEI alike; the channel comes from
     * AppInfoUtil and the device name from SysUtils.
     */
    @Override
    public void loginWithPassword(String password) {
        mView.showLoadingDialog(true);
        final String pwd = LoginUtils.getInstance().encryptPwd(password);
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(getPhoneNum());
        tnpUserLoginInputForm.setUuid(deviceId);
        tnpUserLoginInputForm.setPassword(pwd);
        tnpUserLoginInputForm.setDeviceToken(deviceId);
        tnpUserLoginInputForm.setDeviceName(SysUtils.getDeviceName());
        tnpUserLoginInputForm.setImei(deviceId);
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(getTeleCode());
        Subscription subscription = mModel.loginWithPassword(tnpUserLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserLoginOutput result) {
                        // A null result or destroyed view returns early and leaves the loading
                        // dialog showing.
                        if (result == null||mView==null) {
                            return;
                        }
                        int error = Integer.parseInt(result.getLoginErrorTimes());
                        // putContactAd(true) is written for every non-null reply, before the
                        // status is checked.
                        SharedPreferencesUtil.getInstance().putContactAd(true);
                        switch (result.getStatus()) {
                            // Status "1" keeps the loading dialog up; checkIsBuildCard dismisses
                            // it once the card lookup answers.
                            case "1":
                                SharedPreferencesUtil.getInstance().putLoginPwd(pwd);
                                LoginUtils.getInstance().setUserLoginData(result);
                                checkIsBuildCard();
                                break;
                            // Status "4" dismisses loading and shows the account_close_prompt
                            // notice instead of the error-count dialogs.
                            case "4":
                                mView.dismissLoadingDialog();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        mView.getContext().getString(R.string.account_close_prompt));
                                break;
                            default:
                                mView.dismissLoadingDialog();
                                if (error >= 2) {
                                    showPasswordError();
                                } else if (error == 1) {
                                    showsetfindPasswordDialog();
                                } else {
                                    showPasswordErrorMore();
                                }
                                break;
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Requests relation items with version "0"; if no ICardProvider is registered nothing is sent
     * and no callback runs.
     */
    @Override
    public void checkIsBuildCard() {
        TNPGetListRelationItemInput tnpGetListRelationItemInput = new TNPGetListRelationItemInput();
        tnpGetListRelationItemInput.setVersion("0");
        ICardProvider iCardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (iCardProvider != null)
            iCardProvider.getListRelationItem(tnpGetListRelationItemInput, new ToonModelListener<TNPGetListRelationItemResult>() {
                @Override
                public void onSuccess(MetaBean metaBean, TNPGetListRelationItemResult data) {
                    if (data == null||mView==null) {
                        return;
                    }
                    // Login success is recorded only once a non-null card result arrives for a
                    // live view.
                    SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                    mView.dismissLoadingDialog();
                    // A non-empty relation list opens the login target; a null or empty list, e.g.
                    // size 0, opens card creation with flag "0".
                    if (data.getRelationItemList() != null && data.getRelationItemList().size() > 0) {
                        openLoginAssistant.openLogin((Activity) mView.getContext());
                    } else {
                        openLoginAssistant.openCreateCard((Activity) mView.getContext(), "0");
                    }
                }

                @Override
                public void onFail(int resultCode) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    // The numeric resultCode is turned into a user message through ErrorCodeUtil.
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(resultCode).userMessage);
                }
            });
    }

    /**
     * isChangeDevice false → loginWithPassword; true with teleCode "0000" → loginWithPassword;
     * true with any other teleCode → checkPassword. teleCode must be non-null on a changed device,
     * since equals is called on it.
     */
    @Override
    public void checkChangePhoneLogin(String teleCode, String passwordValue) {
        boolean isChangeDevice = SharedPreferencesUtil.getInstance().isChangeDevice();
        if (isChangeDevice) {
            if (teleCode.equals("0000")) {
                loginWithPassword(passwordValue);
            } else {
                checkPassword(passwordValue);
            }
        } else {
            loginWithPassword(passwordValue);
        }
    }


    @Override
    public void onClickCloseKeyBoard(MotionEvent ev) {
        LoginUtils.getInstance().setViewClickCloseKeyBoard((Activity) mView.getContext(), ev);
    }

    /**
     * Used when the server reports two or more remaining error times.
     */
    @Override
    public void showPasswordError() {
        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.verify_password_error));
    }

    /**
     * The right button opens the forgot-password screen through openForgetPassword; the left
     * cancel button does nothing.
     */
    @Override
    public void showsetfindPasswordDialog() {
        mView.showTwoButtonNoticeDialog(mView.getContext().getString(R.string.login_password_error),
                mView.getContext().getString(R.string.forget_password_error), mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.find_password), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        openForgetPassword();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }


    /**
     * Used when the error count is zero or below, the last branch of the routing.
     */
    @Override
    public void showPasswordErrorMore() {
        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.password_error_more));
    }

    /**
     * Nulls the view so late callbacks return early, and unsubscribes pending requests; no request
     * method may be called afterwards since mView and mSubscription are gone.
     */
    @Override
    public void onDestroyPresenter() {
        if (openLoginAssistant != null) {
            openLoginAssistant = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
