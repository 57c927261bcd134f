/*
 * Static helpers shared by the code and password login flows. They check the mobile number, build
 * request inputs stamped with the stored device id, finish a successful login, and turn request
 * errors into user messages. The class holds no state and cannot be instantiated.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.login.util.LoginUtils;

import syvero.com.user.R;

/**
 * 两种登录共用的部分：检查手机号、组织请求、登录成功后的处理
 */
public final class LoginRequest {

    private LoginRequest() {
    }

    /**
     * @return 手机号为空或（大陆号码）格式不对时的提示，没有问题时为 null；运营号和其他地区的号码
     * 不按大陆手机号的格式检查
     */
    static String checkMobile(Context context, String teleCode, String mobile) {
        // An empty mobile is reported before the tele code is looked at, whatever region is
        // selected.
        if (TextUtils.isEmpty(mobile)) {
            return context.getString(R.string.input_phone);
        }
        if (TextUtils.equals("0086", teleCode) && !LoginUtils.isMobile(mobile)) {
            return context.getString(R.string.user_input_correct_phone);
        }
        return null;
    }

    static TNPUserCheckRegisterBeforeLoginInput checkPhoneInput(String teleCode, String mobile) {
        TNPUserCheckRegisterBeforeLoginInput input = new TNPUserCheckRegisterBeforeLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        // The device id is read from shared preferences, the same value loginInput sends.
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        return input;
    }

    /**
     * @param password 密码登录时是密码，验证码登录时是验证码
     */
    public static TNPUserLoginInput loginInput(String teleCode, String mobile, String password) {
        // The one stored device id fills the uuid, device token and IMEI fields alike, so all
        // three carry the same value.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        input.setPassword(password);
        input.setUuid(deviceId);
        input.setDeviceToken(deviceId);
        input.setImei(deviceId);
        input.setDeviceName(SysUtils.getDeviceName());
        input.setChannel(AppInfoUtil.getChannel());
        return input;
    }

    /**
     * 保存登录的用户，之后按用户有没有名片进入主页或创建名片
     */
    public static void loginSuccess(Activity activity, TNPUserLoginOutput result, String teleCode) {
        LoginUtils loginUtils = new LoginUtils();
        // User data is saved and the login flag is set first, so both are in place before
        // dealAfterLoginSuccess runs.
        loginUtils.setUserLoginData(result, teleCode);
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        loginUtils.dealAfterLoginSuccess(false, activity, null);
    }

    /**
     * @return 请求失败时给用户看的提示，不是请求的错误时为 null
     */
    public static String errorMessage(Throwable e) {
        // Only an RxError carries an error code to look up; any other throwable yields null, and
        // callers then show no dialog.
        return e instanceof RxError ? ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage : null;
    }
}
