/*
 * Adapts user-service network calls into RxJava Observables for the login, registration, password
 * and verification screens. Each TNPUserService call used here yields a Pair of response metadata
 * and payload. Each wrapper flatMaps that pair through one private helper, which emits the payload
 * when the metadata code is 0 and an error otherwise, so subscribers see only successful payloads
 * in onNext. The model holds no fields, so one instance can serve every contract it implements.
 * The config-center methods are the exception: they fetch a raw response, parse it as JSON, and
 * the list form does not check the status code.
 */
package com.syvero.user.login.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.bean.UserConfigCenterBean;
import com.syvero.user.bean.UserConfigCenterInputForm;
import com.syvero.user.bean.UserConfigCenterOutput;
import com.syvero.user.common.TNPUserService;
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
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.toon.user.login.contract.SettingPasswordContract;
import com.syvero.user.login.contract.VerifyBirthdayContract;
import com.syvero.toon.user.login.contract.VerifyCodeContract;
import com.syvero.toon.user.login.contract.VerifyEmailContract;
import com.syvero.toon.user.login.contract.VerifyPasswordContract;
import com.syvero.toon.user.login.contract.VerifyQuestionContract;
import com.syvero.user.setting.contract.SafeCodeContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the Model of nine contracts with one set of wrappers. Contracts that declare the same
 * signature share one method, such as checkPhone in both login contracts.
 */
public class LoginModel implements VerifyBirthdayContract.Model,
        VerifyEmailContract.Model,
        VerifyPasswordContract.Model,
        VerifyQuestionContract.Model,
        SettingPasswordContract.Model,
        VerifyCodeContract.Model,
        SafeCodeContract.Model,
        LoginByCodeContract.Model,
        LoginByPasswordContract.Model {

    //处理外部通用错误
    private <T> Observable<T> toObservable(Pair<MetaBean, T> sourcePair) {
        // A missing metadata object is treated as a failure with its own fixed error values, so a
        // response without a status never reaches onNext.
        if (sourcePair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (sourcePair.first.getCode() == 0) {
            // Code 0 is the only success case. The payload is emitted as-is, so a null payload
            // arrives as a null item rather than as an error.
            return Observable.just(sourcePair.second);
        } else {
            // Any non-zero code becomes an error carrying the server's code and message, so the
            // subscriber can show the message or branch on the code in onError.
            return Observable.error(RxError.create(1, sourcePair.first.getCode(), sourcePair.first.getMessage()));
        }
    }

    /**
     * 根据手机号，验证当前手机号是否注册
     */
    @Override
    public Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input) {
        // Every service wrapper from here to getVCode follows this pattern: flatMap hands the
        // response pair to toObservable, turning a non-zero status into onError. Errors raised by
        // the service Observable itself pass through flatMap unchanged.
        return TNPUserService.checkRegisterBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>, Observable<TNPUserCheckRegisterBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserCheckRegisterBeforeLoginOutput> call(Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input) {
        // Sends the login SMS code. Its output type is shared with the voice, email and
        // after-login code requests.
        return TNPUserService.sendVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 验证验证码，登录前调用
     */
    @Override
    public Observable<TNPUserRegisterOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        // Makes the same service call as checkEmailAuthCode; the two differ only in which contract
        // exposes them.
        return TNPUserService.checkVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 验证验证码（安全中心验证之前的验证码）
     */
    @Override
    public Observable<TNPUserRegisterOutput> safeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        // Uses the separate safeCheckCode call but takes the same input and output types as
        // checkAuthCode, so callers handle both results alike.
        return TNPUserService.safeCheckCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 获取验证邮箱验证码
     */
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getEmailAuthCode(TNPUserSendVCodeBeforeLoginInput input) {
        // Sends the code through sendVCodeToEmail while reusing the before-login send types for
        // input and output.
        return TNPUserService.sendVCodeToEmail(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Registers with a password. The success payload is the same TNPUserRegisterOutput that the
     * code and question checks produce.
     */
    @Override
    public Observable<TNPUserRegisterOutput> registerWithPassword(TNPUserRegisterInput input) {
        return TNPUserService.registerWithPassword(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 验证码注册
     */
    @Override
    public Observable<TNPUserRegisterOutput> registerWithVCode(TNPUserRegisterInput input) {
        // Wrapped the same way as registerWithPassword; only the service call differs, so both
        // share one output type and error path.
        return TNPUserService.registerWithVCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * The payload is typed Object, so success is signalled by reaching onNext rather than by any
     * field of the result.
     */
    @Override
    public Observable<Object> updatePasswordBeforeLogin(TNPUserSetPasswordInput input) {
        return TNPUserService.updatePasswordBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }


    /**
     * Performs the code login itself and emits TNPUserLoginOutput, whereas checkAuthCode only
     * verifies the code.
     */
    @Override
    public Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput input) {
        return TNPUserService.loginWithVCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginOutput>, Observable<TNPUserLoginOutput>>() {
                    @Override
                    public Observable<TNPUserLoginOutput> call(Pair<MetaBean, TNPUserLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Checks the password without logging in; loginWithPassword is the call that yields a
     * TNPUserLoginOutput.
     */
    @Override
    public Observable<TNPUserCheckPasswordBeforeLoginOutput> checkPassword(TNPUserCheckPasswordBeforeLoginInput input) {//登录前调用
        return TNPUserService.checkPasswordBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>, Observable<TNPUserCheckPasswordBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserCheckPasswordBeforeLoginOutput> call(Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 验证邮箱验证码
     */
    @Override
    public Observable<TNPUserRegisterOutput> checkEmailAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        // Calls checkVCodeBeforeLogin, the same service method as checkAuthCode, so email and
        // login codes are checked with one request type.
        return TNPUserService.checkVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Any non-zero status, whatever its cause, surfaces as onError through toObservable rather
     * than as a field of TNPUserLoginOutput.
     */
    @Override
    public Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput input) {
        return TNPUserService.loginWithPassword(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginOutput>, Observable<TNPUserLoginOutput>>() {
                    @Override
                    public Observable<TNPUserLoginOutput> call(Pair<MetaBean, TNPUserLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 验证出生日期
     */
    @Override
    public Observable<Object> checkBirthday(TNPUserCheckBirthdayInput input) {
        // Like the other Object-typed wrappers, this carries no typed payload, and only the status
        // code decides the outcome.
        return TNPUserService.checkBirthday(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Exposed as getAuthQuestion but backed by TNPUserService.getSecretQuestion.
     */
    @Override
    public Observable<TNPUserGetSecretQuestionOutput> getAuthQuestion(TNPUserGetSecretQuestionInput input) {
        return TNPUserService.getSecretQuestion(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserGetSecretQuestionOutput>,
                        Observable<TNPUserGetSecretQuestionOutput>>() {
                    @Override
                    public Observable<TNPUserGetSecretQuestionOutput> call(Pair<MetaBean, TNPUserGetSecretQuestionOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Backed by checkSecretQuestion and emits TNPUserRegisterOutput, the same type as the code
     * checks.
     */
    @Override
    public Observable<TNPUserRegisterOutput> checkQuestion(TNPUserCheckSecretQuestionInput input) {
        return TNPUserService.checkSecretQuestion(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * 登录后设置密码
     */
    @Override
    public Observable<Object> setPasswordAfterLogin(TNPUserSetPasswordInput input) {
        // Takes the same TNPUserSetPasswordInput as updatePasswordBeforeLogin but calls
        // setPasswordAfterLogin.
        return TNPUserService.setPasswordAfterLogin(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /**
     * Reuses TNPUserSetPasswordInput as the request for updatePasswordProtectStatus, so callers
     * fill that input type to change the switch.
     */
    @Override
    public Observable<Object> setSwitchStatus(TNPUserSetPasswordInput input) {
        return TNPUserService.updatePasswordProtectStatus(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput input) {
        // Backed by TNPUserService.getVocieCode and emits the same output type as the SMS send, so
        // one handler can process both.
        return TNPUserService.getVocieCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair) ;
                    }
                });
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input) {
        // Calls sendVCodeAfterLogin with the before-login input and output types.
        return TNPUserService.sendVCodeAfterLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> sourcePair) {
                        return toObservable(sourcePair);
                    }
                });
    }

    /////////////////////////////////////////////////////////////
    //======================= 获取配置项相关 ======================//
    //////////////////////////////////////////////////////////////

    public Observable<Pair<MetaBean, UserConfigCenterOutput>> getListAppConfig(UserConfigCenterInputForm input) {
        // Issues a GET whose payload arrives as an Object. It uses map rather than flatMap and
        // does not check the status, so the metadata is returned beside the parsed output for the
        // caller to inspect.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.ocmconfig.example", "/user/getListAppConfig", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UserConfigCenterOutput>>() {
            @Override
            public Pair<MetaBean, UserConfigCenterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Parses the payload's string form as JSON into UserConfigCenterOutput.
                UserConfigCenterOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), UserConfigCenterOutput.class);
                // Keeps the original metadata in the pair, so callers can still read its code and
                // message.
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Builds its own request form and unwraps the response to a plain list.
     */
    public Observable<List<UserConfigCenterBean>> getListAppConfig() {
        UserConfigCenterInputForm input = new UserConfigCenterInputForm();
        // The timestamp is the only field set on the form, and it is always the string 0.
        input.setTimestamp("0");
       return getListAppConfig(input).flatMap(new Func1<Pair<MetaBean, UserConfigCenterOutput>, Observable<List<UserConfigCenterBean>>>() {
            @Override
            public Observable<List<UserConfigCenterBean>> call(Pair<MetaBean, UserConfigCenterOutput> output) {

                // Starts as an empty list, so a null payload yields an empty list instead of an
                // error.
                List<UserConfigCenterBean> userConfigCenterBeanList = new ArrayList<>();

                if (output.second != null) {
                    // Replaced by the payload's own list. The metadata code is not examined here,
                    // so a payload is used whatever its status.
                    userConfigCenterBeanList = output.second.getConfigList();
                }

                // Emits one list per response and then completes.
                return Observable.just(userConfigCenterBeanList);
            }
        });
    }
}
