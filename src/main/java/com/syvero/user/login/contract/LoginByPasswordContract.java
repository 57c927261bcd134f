/*
 * Declares the MVP roles of the password login screen. The Presenter handles the agreement check,
 * forgotten password, country selection and the login check. The View is what that Presenter
 * drives. The Model offers three Observable-returning service calls: the registration check, the
 * password check and the login.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;

import rx.Observable;

public interface LoginByPasswordContract {

    interface Presenter extends IBasePresenter {

        void checkAgreement();

        /**
         * 开启忘记密码流程
         */
        void openForgetPassword(String mobile, String teleCode);

        /**
         * 登录验证
         */
        void checkLogin(String mobile, String teleCode, String password);

        /**
         * The only Presenter method that returns a value, so it maps a national code to a tele
         * code synchronously rather than through the View.
         */
        String getTeleCode(String nationalCode);

        void openSelectCountry();
    }

    /**
     * Besides the agreement prompt and a notice dialog, this View can switch to code login through
     * openLoginByCode.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 选择同意按钮
         */
        void checkAgreementPrompt();

        /**
         * 使用验证码登录
         */
        void openLoginByCode();

        /**
         * 显示提示框
         */
        void showOneButtonNoticeDialog(String title, String subTitle);
    }

    /**
     * The interface imposes no order on these three calls, so any sequence, such as checking the
     * phone before logging in, is up to the Presenter.
     */
    interface Model {
        /**
         * 验证手机号是否注册
         */
        Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input);

        /**
         * 登录
         */
        Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput input);

        /**
         * 验证密码是否正确
         */
        Observable<TNPUserCheckPasswordBeforeLoginOutput> checkPassword(TNPUserCheckPasswordBeforeLoginInput input);
    }
}
