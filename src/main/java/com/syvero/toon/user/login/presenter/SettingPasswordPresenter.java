/*
 * Drives the set-password screen for several flows: registering, setting a password after login,
 * replacing it after recovery, toggling the password switch, and password login. Each flow builds
 * an input from the stored mobile, area code and user data, with the password encrypted, and sends
 * it through request. On success it moves to the next page or finishes; on failure it re-enables
 * the button and shows a dialog. All calls share one subscription set, which onDestroyPresenter
 * cancels, and no method may run after that.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.toon.user.login.contract.SettingPasswordContract;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.presenter.LoginRequest;
import com.syvero.user.login.util.LoginUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置密码：找回密码后更新密码（登录前）、注册时设置密码、登录后设置密码；密码先按规则检查
 */
public class SettingPasswordPresenter implements SettingPasswordContract.Presenter {

    //checkData 的结果
    public static final int PASSWORD_OK = 0;
    /**
     * These are the codes returned by checkData. showErrorPrompt maps 1 to the input-password
     * message and any other code to the rule message.
     */
    public static final int PASSWORD_EMPTY = 1;
    public static final int PASSWORD_RULE = 2;

    /**
     * The view's context is cast to Activity throughout, so the view must live in an Activity.
     */
    private SettingPasswordContract.View mView;
    private SettingPasswordContract.Model mModel;
    private OpenLoginAssist openLoginAssistant;
    private CompositeSubscription mSubscription;

    public SettingPasswordPresenter(SettingPasswordContract.View view) {
        mView = view;
        mModel = new LoginModel();
        openLoginAssistant = new OpenLoginAssist();
        mSubscription = new CompositeSubscription();
        // The presenter registers itself on the view as soon as it is built, so the view can call
        // it right away.
        mView.setPresenter(this);
    }

    @Override
    public void onClickCloseKeyBoard(MotionEvent event) {
        LoginUtils.getInstance().setViewClickCloseKeyBoard((Activity) mView.getContext(), event);
    }

    @Override
    public int checkData(String pwd) {
        // Emptiness is checked before the rule so an empty field gets its own prompt. For example,
        // "" gives 1, and a non-empty password that fails LoginUtils.isPassword gives 2.
        if (pwd == null || pwd.isEmpty()) {
            return PASSWORD_EMPTY;
        }
        return LoginUtils.getInstance().isPassword(pwd) ? PASSWORD_OK : PASSWORD_RULE;
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    /**
     * Builds the input for the after-login, before-login and switch requests; it sends the user id
     * but no device data.
     */
    private TNPUserSetPasswordInput passwordInput(String pwd) {
        TNPUserSetPasswordInput input = new TNPUserSetPasswordInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(getTeleCode());
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The password is encrypted here, so the raw text is never put into the input.
        input.setPassword(LoginUtils.getInstance().encryptPwd(pwd));
        return input;
    }

    /**
     * Builds the registration input, which carries the device id, device name and channel but no
     * user id.
     */
    private TNPUserRegisterInput registerInput(String pwd) {
        TNPUserRegisterInput input = new TNPUserRegisterInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setTeleCode(getTeleCode());
        input.setPassword(LoginUtils.getInstance().encryptPwd(pwd));
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        input.setDeviceName(SysUtils.getDeviceName());
        input.setChannel(AppInfoUtil.getChannel());
        return input;
    }

    /**
     * 失败时提示并恢复按钮
     */
    private <T> void request(Observable<T> observable, Action1<T> onSuccess) {
        // Each call is added to mSubscription so it is cancelled along with the presenter; the
        // success action runs only through VerifyRequest.
        mSubscription.add(VerifyRequest.request(mView, observable, onSuccess, new Action1<String>() {
            @Override
            public void call(String message) {
                // The submit button is re-enabled on any failure; the dialog appears only when a
                // message text came back.
                mView.setBtnIsShow();
                if (message != null) {
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), message);
                }
            }
        }));
    }

    @Override
    public void registerWithVCode(String pswOne) {
        request(mModel.registerWithVCode(registerInput(pswOne)), new Action1<TNPUserRegisterOutput>() {
            @Override
            public void call(TNPUserRegisterOutput data) {
                registerSuccess(data);
            }
        });
    }

    @Override
    public void loginWithPassword(String pswOne) {
        // The area code is read once so the same value goes into the login request and to
        // loginSuccess.
        final String teleCode = getTeleCode();
        request(mModel.loginWithPassword(LoginRequest.loginInput(teleCode, SharedPreferencesUtil.getInstance().getMobile(),
                LoginUtils.getInstance().encryptPwd(pswOne))), new Action1<TNPUserLoginOutput>() {
            @Override
            public void call(TNPUserLoginOutput result) {
                LoginRequest.loginSuccess((Activity) mView.getContext(), result, teleCode);
            }
        });
    }

    @Override
    public void setPasswordAfterLogin(String pswOne) {
        request(mModel.setPasswordAfterLogin(passwordInput(pswOne)), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The flag is saved only on success, so a failed request leaves the stored value
                // unchanged.
                SharedPreferencesUtil.getInstance().putSetLoginPwd(true);
                mView.showToast(mView.getContext().getString(R.string.setting_password_saved));
                ((Activity) mView.getContext()).finish();
            }
        });
    }

    @Override
    public void registerWithPassword(String agree, String pswOne) {
        request(mModel.registerWithPassword(registerInput(pswOne)), new Action1<TNPUserRegisterOutput>() {
            @Override
            public void call(TNPUserRegisterOutput data) {
                registerSuccess(data);
            }
        });
    }

    /**
     * 注册成功：记录用户，新用户去创建第一张名片
     */
    private void registerSuccess(TNPUserRegisterOutput data) {
        // The order is: store the account data, set the login flag, then run post-login handling
        // with true, whose callback opens card creation.
        LoginUtils.getInstance().setRegisterData(data);
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        LoginUtils.getInstance().dealAfterLoginSuccess(true, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {
                // This runs after LoginUtils finishes its post-login work, so card creation opens
                // last.
                checkIsBuildCard();
            }
        });
    }

    @Override
    public void setPasswordRegister(String agree, String pswOne) {
        // The password is validated first; on failure checkPassword has already prompted and
        // re-enabled the button, so nothing is sent.
        if (checkPassword(pswOne)) {
            registerWithPassword(agree, pswOne);
        }
    }

    @Override
    public void openVerifyQuestion() {
        openLoginAssistant.openVerifyQuestion((Activity) mView.getContext());
    }

    /**
     * 封面选择不在这个版本里，没有页面可打开
     */
    @Override
    public void openSkin() {
    }

    @Override
    public void openVerifyCode(String type) {
        openLoginAssistant.openVerifyCodeFindPassword((Activity) mView.getContext(), type);
    }

    @Override
    public void openVerifyEmail() {
        openLoginAssistant.openVerifyEmail((Activity) mView.getContext());
    }

    @Override
    public void checkIsBuildCard() {
        // Opens card creation in the no-title mode.
        openLoginAssistant.openCreateCard((Activity) mView.getContext(), LoginConfigs.CREATE_CARD_NO_TITLE);
    }

    @Override
    public void showErrorPrompt(int errorType) {
        // Any code other than PASSWORD_EMPTY, including PASSWORD_OK, selects the rule message.
        int message = errorType == PASSWORD_EMPTY ? R.string.user_input_password : R.string.user_password_rule;
        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(message));
    }

    /**
     * 按密码规则检查，不合规时提示
     */
    private boolean checkPassword(String pwd) {
        // For example, "" gives PASSWORD_EMPTY: the input-password prompt shows, the button is
        // re-enabled, and false is returned.
        int error = checkData(pwd);
        if (error != PASSWORD_OK) {
            showErrorPrompt(error);
            mView.setBtnIsShow();
        }
        return error == PASSWORD_OK;
    }

    /**
     * 安全设置页面不在这个版本里，设置完成后回到打开这个页面的页面
     */
    @Override
    public void openSettingAccount() {
        ((Activity) mView.getContext()).finish();
    }

    /**
     * 找回密码后更新密码，之后回到登录页用新密码登录
     */
    @Override
    public void updatePasswordBeforeLogin(String pwdOne) {
        // An invalid password stops here, and its prompt is already on screen.
        if (!checkPassword(pwdOne)) {
            return;
        }
        request(mModel.updatePasswordBeforeLogin(passwordInput(pwdOne)), new Action1<Object>() {
            @Override
            public void call(Object o) {
                Activity activity = (Activity) mView.getContext();
                mView.showToast(activity.getString(R.string.setting_password_success));
                // Opens the login page with the stored mobile and CLEAR_TOP, so pages above an
                // existing login page are removed; this page then finishes.
                openLoginAssistant.openLoginActivity(activity, null, SharedPreferencesUtil.getInstance().getMobile(),
                        LoginUtils.getInstance().selectVerifyCode(getTeleCode()), 0, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.finish();
            }
        });
    }

    @Override
    public void setSwitchStatus(boolean enable) {
        // Reuses the password input for mobile, area code and user id. The encrypted empty
        // password is then cleared so that only the status goes out.
        TNPUserSetPasswordInput input = passwordInput("");
        input.setPassword(null);
        input.setStatus(enable ? LoginConfigs.SWITCH_STATUS_ON : LoginConfigs.SWITCH_STATUS_OFF);
        request(mModel.setSwitchStatus(input), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The local switch changes only after the service accepts the request; on failure
                // it stays as it was.
                SharedPreferencesUtil.getInstance().putSetPasswordSwitch(enable);
            }
        });
    }

    @Override
    public void setCommonSetPassword(String pwd) {
        // Runs the same check as registration, then the after-login request.
        if (checkPassword(pwd)) {
            setPasswordAfterLogin(pwd);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels pending requests so no success or failure action runs against the cleared view.
        // mSubscription is null afterwards, so request must not be called again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        openLoginAssistant = null;
    }
}
