/*
 * Static gateway to the user service. Every public method posts its input as JSON through
 * ToonServiceRxWrapper to IPGroupMgr.DOMAIN_USER_NEW, and the private post helper turns the
 * untyped data into the requested output class. The meta is never checked here, so a reply with a
 * failing code still emits a pair and callers must read meta themselves. Nothing is cached or
 * shared between calls.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户服务接口：每个接口是用户域名下的 /user/&lt;接口名&gt;，以 JSON 提交；meta 原样带回，
 * 没有 data 时结果为 null
 */
public class TNPUserService {

    /**
     * Paths are relative to the user domain. Each one is used by exactly one method below, so
     * moving an endpoint means changing only its constant.
     */
    private static final String URL_CHECK_REGISTER_BEFORE_LOGIN = "/user/checkRegisterBeforeLogin";
    private static final String URL_SEND_VCODE_BEFORE_LOGIN = "/user/sendVCodeBeforeLogin";
    private static final String URL_SEND_VCODE_AFTER_LOGIN = "/user/sendVCodeAfterLogin";
    private static final String URL_SEND_VCODE_TO_EMAIL = "/user/sendVCodeToEmail";
    private static final String URL_GET_VOICE_CODE = "/user/getVoiceCode";
    private static final String URL_CHECK_VCODE_BEFORE_LOGIN = "/user/checkVCodeBeforeLogin";
    private static final String URL_SAFE_CHECK_CODE = "/user/safeCheckCode";
    private static final String URL_CHECK_PASSWORD_BEFORE_LOGIN = "/user/checkPasswordBeforeLogin";
    private static final String URL_LOGIN_WITH_PASSWORD = "/user/loginWithPassword";
    private static final String URL_LOGIN_WITH_VCODE = "/user/loginWithVCode";
    private static final String URL_REGISTER_WITH_PASSWORD = "/user/registerWithPassword";
    private static final String URL_REGISTER_WITH_VCODE = "/user/registerWithVCode";
    private static final String URL_UPDATE_PASSWORD_BEFORE_LOGIN = "/user/updatePasswordBeforeLogin";
    private static final String URL_SET_PASSWORD_AFTER_LOGIN = "/user/setPasswordAfterLogin";
    private static final String URL_UPDATE_PASSWORD_PROTECT_STATUS = "/user/updatePasswordProtectStatus";
    private static final String URL_CHECK_BIRTHDAY = "/user/checkBirthday";
    private static final String URL_GET_SECRET_QUESTION = "/user/getSecretQuestion";
    private static final String URL_CHECK_SECRET_QUESTION = "/user/checkSecretQuestion";

    /**
     * Shared by every request: the wrapper emits (meta, raw data), and this map keeps meta and
     * replaces data with an object of cls.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, final Class<T> cls) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(IPGroupMgr.DOMAIN_USER_NEW, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
                        // Parses the toString form of data with a new Gson for cls. Null data
                        // skips parsing and gives a null result rather than an exception. Text
                        // that Gson cannot read throws inside map, which ends the Observable with
                        // that error.
                        T output = pair.second == null ? null : new Gson().fromJson(pair.second.toString(), cls);
                        return new Pair<>(pair.first, output);
                    }
                });
    }

    /**
     * 登录前检查手机号是否注册；meta 原样带回，没有 data 时结果为 null
     */
    public static Observable<Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>> checkRegisterBeforeLogin(
            TNPUserCheckRegisterBeforeLoginInput input) {
        return post(URL_CHECK_REGISTER_BEFORE_LOGIN, input, TNPUserCheckRegisterBeforeLoginOutput.class);
    }

    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeBeforeLogin(TNPUserSendVCodeBeforeLoginInput input) {
        return post(URL_SEND_VCODE_BEFORE_LOGIN, input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    /**
     * Uses the same input and output types as sendVCodeBeforeLogin; only the path differs.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeAfterLogin(TNPUserSendVCodeBeforeLoginInput input) {
        return post(URL_SEND_VCODE_AFTER_LOGIN, input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    /**
     * Also shares the before-login input and output types; the caller decides what the input
     * carries for the email case.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeToEmail(TNPUserSendVCodeBeforeLoginInput input) {
        return post(URL_SEND_VCODE_TO_EMAIL, input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    /**
     * Takes its own voice-code input but parses the reply into the same output class as the
     * verification-code sends.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> getVocieCode(TNPUserGetVoiceCodeInput input) {
        return post(URL_GET_VOICE_CODE, input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    /**
     * The reply is parsed as TNPUserRegisterOutput, the same class used by the register calls,
     * safeCheckCode and checkSecretQuestion.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> checkVCodeBeforeLogin(TNPUserCheckVCodeBeforeLoginInput input) {
        return post(URL_CHECK_VCODE_BEFORE_LOGIN, input, TNPUserRegisterOutput.class);
    }

    /**
     * Same input and output as checkVCodeBeforeLogin, posted to a different path.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> safeCheckCode(TNPUserCheckVCodeBeforeLoginInput input) {
        return post(URL_SAFE_CHECK_CODE, input, TNPUserRegisterOutput.class);
    }

    public static Observable<Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>> checkPasswordBeforeLogin(TNPUserCheckPasswordBeforeLoginInput input) {
        return post(URL_CHECK_PASSWORD_BEFORE_LOGIN, input, TNPUserCheckPasswordBeforeLoginOutput.class);
    }

    /**
     * loginWithPassword and loginWithVCode share TNPUserLoginInput and TNPUserLoginOutput; the
     * path alone selects the login mode.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginOutput>> loginWithPassword(TNPUserLoginInput input) {
        return post(URL_LOGIN_WITH_PASSWORD, input, TNPUserLoginOutput.class);
    }

    public static Observable<Pair<MetaBean, TNPUserLoginOutput>> loginWithVCode(TNPUserLoginInput input) {
        return post(URL_LOGIN_WITH_VCODE, input, TNPUserLoginOutput.class);
    }

    /**
     * Both register calls share input and output types; the path selects password or
     * verification-code registration.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> registerWithPassword(TNPUserRegisterInput input) {
        return post(URL_REGISTER_WITH_PASSWORD, input, TNPUserRegisterOutput.class);
    }

    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> registerWithVCode(TNPUserRegisterInput input) {
        return post(URL_REGISTER_WITH_VCODE, input, TNPUserRegisterOutput.class);
    }

    /**
     * The next three calls share TNPUserSetPasswordInput and parse data as Object, so the data
     * part of the result is only a generic Gson value or null.
     */
    public static Observable<Pair<MetaBean, Object>> updatePasswordBeforeLogin(TNPUserSetPasswordInput input) {
        return post(URL_UPDATE_PASSWORD_BEFORE_LOGIN, input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> setPasswordAfterLogin(TNPUserSetPasswordInput input) {
        return post(URL_SET_PASSWORD_AFTER_LOGIN, input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> updatePasswordProtectStatus(TNPUserSetPasswordInput input) {
        return post(URL_UPDATE_PASSWORD_PROTECT_STATUS, input, Object.class);
    }

    /**
     * Data is parsed as Object here too, so the reply gives no typed fields.
     */
    public static Observable<Pair<MetaBean, Object>> checkBirthday(TNPUserCheckBirthdayInput input) {
        return post(URL_CHECK_BIRTHDAY, input, Object.class);
    }

    /**
     * Gives the typed question output; the answer check below parses its reply into
     * TNPUserRegisterOutput instead.
     */
    public static Observable<Pair<MetaBean, TNPUserGetSecretQuestionOutput>> getSecretQuestion(TNPUserGetSecretQuestionInput input) {
        return post(URL_GET_SECRET_QUESTION, input, TNPUserGetSecretQuestionOutput.class);
    }

    /**
     * Reuses TNPUserRegisterOutput for the reply, like the verification-code checks.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> checkSecretQuestion(TNPUserCheckSecretQuestionInput input) {
        return post(URL_CHECK_SECRET_QUESTION, input, TNPUserRegisterOutput.class);
    }
}
