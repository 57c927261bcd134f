/*
 * MVP contract with only a model side. It returns an Rx Observable that callers subscribe to for
 * the birthday check.
 */
package com.syvero.user.login.contract;

import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;

import rx.Observable;

/**
 * 找回密码时验证出生日期
 */
public interface VerifyBirthdayContract {

    interface Model {

        /**
         * 验证出生日期
         */
        Observable<Object> checkBirthday(TNPUserCheckBirthdayInput input);
    }
}
