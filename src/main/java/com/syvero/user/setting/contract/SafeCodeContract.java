/*
 * Declares the model calls for the security-center code; each returns an observable for a
 * presenter to subscribe to.
 */
package com.syvero.user.setting.contract;

import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * 安全中心的二级密码：登录后发送并校验验证码
 */
public interface SafeCodeContract {

    interface Model {

        /**
         * 登录后发送验证码
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input);

        /**
         * 校验安全中心的验证码
         */
        Observable<TNPUserRegisterOutput> safeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput input);
    }
}
