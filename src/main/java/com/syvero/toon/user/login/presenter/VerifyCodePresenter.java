/*
 * Drives the verification-code screen of the login and registration flow. It requests SMS or voice
 * codes, checks a typed code, logs in with a code, and then opens either the login target or card
 * creation. Each network call builds its request mostly from values stored in
 * SharedPreferencesUtil, runs on the io scheduler and delivers results on the Android main thread.
 * Every Rx Subscription goes into one CompositeSubscription, so onDestroyPresenter can cancel them
 * together. One 60-second CodeCountDownTimer is shared by both send paths: it is started after a
 * send attempt and cancelled on successful login or by cancelCountDownTimer.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.contract.VerifyCodeContract;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerifyCodePresenter implements VerifyCodeContract.Presenter {
    /**
     * Set to null by onDestroyPresenter, which is why every asynchronous callback checks it before
     * touching the UI.
     */
    private VerifyCodeContract.View mView;
    private VerifyCodeContract.Model mModel;
    /**
     * A single timer instance for the presenter's lifetime; each start() restarts the full
     * countdown rather than creating a new timer.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set to null by cancelCountDownTimer; the navigation methods below all call through this
     * field.
     */
    private OpenLoginAssist openLoginAssistant;
    /**
     * Holds every Rx subscription made here; onDestroyPresenter unsubscribes it and then sets it
     * to null.
     */
    private CompositeSubscription mSubscription;


    public VerifyCodePresenter(VerifyCodeContract.View view) {
        this.mView = view;
        this.mModel = new LoginModel();
        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the button label counts down
        // from about 59 seconds.
        this.mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        this.openLoginAssistant = new OpenLoginAssist();
        this.mSubscription = new CompositeSubscription();
        // The presenter registers itself with the view during construction, so the view can call
        // it as soon as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void openForgetPassword() {
        // The cast requires the view's context to be an Activity; any other Context type throws
        // ClassCastException.
        openLoginAssistant.openForgetPassword((Activity) mView.getContext());
    }

    /**
     * 重新获取验证码-跳转到手机号
     */
    @Override
    public void openPhoneNum(String fromId) {
        // If no ILoginProvider is registered, the lookup returns null and the call does nothing;
        // null is passed as the second argument.
        ILoginProvider provider = PublicProviderUtils.getProvider(ILoginProvider.class);
        if (provider != null) {
            provider.openPhoneNum(mView.getContext(), null, fromId);
        }
    }

    /**
     * 再次获取验证码
     */
    @Override
    public void getMobileAuthCode(String areaCode, String retry, String id) {
        // id is compared with equals on itself, so a null id throws; id "2" submits one operation
        // log entry before anything else.
        if (id.equals("2")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0005", null, null, "4");
        }
        // retry must parse as an integer or NumberFormatException is thrown; for example "0" skips
        // this block, while "1" or "3" records a resend, with an extra log entry only when id is
        // "0".
        if (Integer.parseInt(retry) >= 1) {
            if (TextUtils.equals("0", id)) {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0005", null, null, "4");
            }
            SensorsDataUtils.track("RegReVerCode");
        }
        mView.showLoadingDialog(true);
        TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput = new TNPUserSendVCodeBeforeLoginInput();
        // The mobile number comes from stored preferences rather than a parameter, so it must
        // already have been saved before this screen sends a code.
        tnpUserSendVCodeBeforeLoginInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        tnpUserSendVCodeBeforeLoginInput.setTeleCode(areaCode);
        tnpUserSendVCodeBeforeLoginInput.setRetry(retry);
        Subscription subscription = mModel.getMobileAuthCode(tnpUserSendVCodeBeforeLoginInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The timer is restarted on error too, so the resend button stays
                            // disabled for the full countdown even when sending failed; only an
                            // RxError also shows a dialog.
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                            if (data != null) {
                                // A send state of "1" or "2" selects one of two warning dialogs;
                                // any other value shows nothing beyond restarting the timer.
                                String sendState = data.getStrValue();
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }
                });
        // Tracked so onDestroyPresenter can stop a pending result from reaching a destroyed view.
        mSubscription.add(subscription);
    }

    @Override
    public void openAgreement() {
        ILoginProvider provider = PublicProviderUtils.getProvider(ILoginProvider.class);
        if (provider != null) {
            // Same null-provider rule as openPhoneNum: without a provider nothing opens.
            provider.openAgreement((Activity) mView.getContext());
        }
    }

    /**
     * 验证手机验证码
     */
    @Override
    public void checkAuthCode(String areaCode, String authCode, String type) {
        // type selects which log entry is submitted here and which argument openSettingPassword
        // receives in onNext; a type other than "0" or "2" still checks the code but opens no
        // screen.
        if (type.equals("2")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, null, "4");
        } else if (TextUtils.equals(type, "0")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0004", null, null, "4");
        }
        SensorsDataUtils.track("RegInputVerCode");
        mView.showLoadingDialog(true);
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserCheckVCodeBeforeLoginInput tnpUserCheckVCodeBeforeRegister = new TNPUserCheckVCodeBeforeLoginInput();
        // The stored device id is reused for the uuid, device token and imei fields.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        tnpUserCheckVCodeBeforeRegister.setUuid(deviceId);
        tnpUserCheckVCodeBeforeRegister.setDeviceToken(deviceId);
        tnpUserCheckVCodeBeforeRegister.setDeviceName(SysUtils.getDeviceName());
        tnpUserCheckVCodeBeforeRegister.setImei(deviceId);
        tnpUserCheckVCodeBeforeRegister.setFromWhere(ToonMetaData.TOON_APP_TYPE + "");
        tnpUserCheckVCodeBeforeRegister.setChannel(AppInfoUtil.getChannel());
        tnpUserCheckVCodeBeforeRegister.setMobile(mobile);
        tnpUserCheckVCodeBeforeRegister.setMobileVerfiyCode(authCode);
        // The request type is always "1", whatever the type parameter is.
        tnpUserCheckVCodeBeforeRegister.setType("1");
        tnpUserCheckVCodeBeforeRegister.setTeleCode(areaCode);
        Subscription subscription = mModel.checkAuthCode(tnpUserCheckVCodeBeforeRegister).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                // updateEditTextContext is called only for an RxError; other
                                // throwables just close the loading dialog.
                                mView.updateEditTextContext();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        // The dialog is dismissed and navigation happens only when both the view
                        // and the response are present.
                        if (mView != null && data != null) {
                            mView.dismissLoadingDialog();
                            // The registration output is stored in the LoginUtils singleton before
                            // either password-setting screen is opened.
                            LoginUtils.getInstance().setRegisterData(data);
                            if (type.equals("2")) {

                                try {
                                    JSONObject properties = new JSONObject();
                                    // Analytics properties are sent only on the type "2" path;
                                    // type "0" goes straight to password setting.
                                    properties.put("register_type", "手机号");
                                    SensorsDataUtils.track("RegRegister", properties);

                                    JSONObject profileObject = new JSONObject();
                                    profileObject.put("channel", String.valueOf(ToonMetaData.UMENG_CHANNEL));
                                    profileObject.put("toon_type", String.valueOf(ToonMetaData.TOON_APP_TYPE));
                                    // signup_time is set from a java.sql.Date built from the
                                    // current time in milliseconds.
                                    profileObject.put("signup_time", new Date(System.currentTimeMillis()));
                                    SensorsDataUtils.profileSetOnce(profileObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "2");
                            } else if (type.equals("0")) {
                                openLoginAssistant.openSettingPassword((Activity) mView.getContext(), "0");
                            }

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 使用验证码登录
     */
    @Override
    public void loginWithVCode(String authCode) {
        // Unlike checkAuthCode, the tele code is also read from preferences here, and every
        // identifying field comes from stored values rather than parameters.
        mView.showLoadingDialog(true);
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(phone);
        tnpUserLoginInputForm.setUuid(deviceId);
        // The verification code is sent in the request's password field.
        tnpUserLoginInputForm.setPassword(authCode);
        tnpUserLoginInputForm.setDeviceToken(deviceId);
        tnpUserLoginInputForm.setDeviceName(SysUtils.getDeviceName());
        tnpUserLoginInputForm.setImei(deviceId);
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(teleCode);
        Subscription subscription = mModel.loginWithVCode(tnpUserLoginInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserLoginOutput result) {
                        // A null result or a destroyed view returns before any UI work or
                        // preference write.
                        if (result == null || mView == null)
                            return;
                        // This flag is written for every non-null result, before the status is
                        // checked, so failed statuses set it as well.
                        SharedPreferencesUtil.getInstance().putContactAd(true);
                        switch (result.getStatus()) {
                            // Statuses "2" and "3" share one message, loaded by key from
                            // ToonResourcesManager, and then call updateEditTextContext.
                            case "2":
                            case "3":
                                mView.dismissLoadingDialog();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ToonResourcesManager.getInstance(mView.getContext()).getString("login_202_003"));
                                mView.updateEditTextContext();
                                break;
                            // Status "1" stops the countdown, stores the login data, and leaves
                            // the loading dialog up for checkIsBuildCard to close.
                            case "1":
                                mCountDownTimer.cancel();
                                LoginUtils.getInstance().setUserLoginData(result);
                                checkIsBuildCard();
                                break;
                            // Status "4" shows the account_close_prompt text; any other status
                            // takes the default branch and does nothing further.
                            case "4":
                                mView.dismissLoadingDialog();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.account_close_prompt));
                                break;
                            default:
                                break;
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Requests the relation-item list with version "0". A non-empty list opens the login target,
     * while a null or empty list opens card creation with "0". Both outcomes first set the
     * login-success flag. If no ICardProvider is registered, nothing is requested.
     */
    @Override
    public void checkIsBuildCard() {
        TNPGetListRelationItemInput tnpGetListRelationItemInput = new TNPGetListRelationItemInput();
        tnpGetListRelationItemInput.setVersion("0");
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null) {
            // This callback is not added to mSubscription, so onDestroyPresenter cannot cancel it;
            // only the mView null checks guard it.
            cardProvider.getListRelationItem(tnpGetListRelationItemInput, new ToonModelListener<TNPGetListRelationItemResult>() {
                        @Override
                        public void onSuccess(MetaBean meta, TNPGetListRelationItemResult data) {
                            // A null result with a live view leaves the flag unset and opens
                            // nothing.
                            if (data != null && mView != null) {
                                SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                                mView.dismissLoadingDialog();
                                if (data.getRelationItemList() != null && data.getRelationItemList().size() > 0) {
                                    openLoginAssistant.openLogin((Activity) mView.getContext());
                                } else {
                                    openLoginAssistant.openCreateCard((Activity) mView.getContext(), "0");
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // The failure code is mapped to its user message in the same way
                                // as the Rx error paths.
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void cancelCountDownTimer() {
        // Drops the navigation helper and stops the countdown, but does not touch subscriptions or
        // the view.
        if (openLoginAssistant != null) {
            openLoginAssistant = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public String getTeleCode() {
        // Reads the stored tele code, the same value loginWithVCode sends.
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String teleCode) {
        // Delegates entirely to LoginUtils.selectVerifyCode.
        return LoginUtils.getInstance().selectVerifyCode(teleCode);
    }

    @Override
    public String getMobile() {
        // Returns the stored mobile number that both code-sending and login requests use.
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public void onBackPressed(String registerType, String fromId) {
        // registerType "0" goes to the forget-password screen; any other value returns to
        // phone-number entry with fromId. A null registerType throws.
        if (registerType.equals("0")) {
            openForgetPassword();
        } else {
            openPhoneNum(fromId);
        }
    }

    @Override
    public void onClickCloseKeyBoard(MotionEvent event) {
        // Passes the touch event to LoginUtils together with the Activity; the same Activity cast
        // rule applies.
        LoginUtils.getInstance().setViewClickCloseKeyBoard((Activity) mView.getContext(), event);
    }


    @Override
    public void showVoiceCodeDialog(String phone, String teleCode) {
        // The message text is built from a fixed prefix plus phone, while teleCode is used only in
        // the request if the user confirms.
        mView.showVoiceCodeDialog("确定手机号: +86 " + phone, mView.getContext().getString(R.string.get_voice_code_title),
                mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // Confirming sends the voice-code request with the same phone and
                        // teleCode; cancelling does nothing.
                        getVoiceCode(phone, teleCode);
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    /**
     * 获取语音验证码
     */
    @Override
    public void getVoiceCode(String phone, String teleCode) {
        // Unlike getMobileAuthCode, phone and tele code come from the parameters rather than from
        // preferences.
        mView.showLoadingDialog(true);
        TNPUserGetVoiceCodeInput tnpUserGetVicoeCodeInput = new TNPUserGetVoiceCodeInput();
        tnpUserGetVicoeCodeInput.setTeleCode(teleCode);
        tnpUserGetVicoeCodeInput.setMobile(phone);

        Subscription subscription = mModel.getVoiceCode(tnpUserGetVicoeCodeInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                // On this path the timer restarts only for an RxError, whereas the
                                // SMS path restarts it for any error.
                                mCountDownTimer.start();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The success handling matches getMobileAuthCode: restart the timer,
                            // then warn only for send states "1" and "2".
                            mCountDownTimer.start();
                            if (data != null) {
                                String sendState = data.getStrValue();
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }
                });
        // Tracked with the other subscriptions so it is cancelled on destroy.
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view makes any callback that still arrives skip its UI work.
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            // unsubscribe stops every pending Rx request added above; the card-provider callback
            // in checkIsBuildCard is not included.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 倒计时类
     */
    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * Passes the total duration and tick interval straight to CountDownTimer; the constructor
         * alone does not start counting.
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so 45300 ms remaining shows "(45)", and the
            // button is disabled with color c9.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" + millisUntilFinished / 1000 + ")", false, R.color.c9);
            // updateView(false) runs on every tick, keeping the related view state off for the
            // whole countdown.
            mView.updateView(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, updateView(true) runs and the button is re-enabled with its
            // plain label and color c1.
            mView.updateView(true);
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
        }

    }
}
