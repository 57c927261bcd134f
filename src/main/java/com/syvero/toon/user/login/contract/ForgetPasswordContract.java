/*
 * Declares the view and presenter for choosing how to recover a password: by verification code,
 * email, security questions or birthday, or by going back to password login.
 */
package com.syvero.toon.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * 忘记密码：选择用手机验证码、邮箱或密保问题找回
 */
public interface ForgetPasswordContract {

    interface View extends IBaseView<Presenter> {

        /**
         * This is the only view call beyond the base view: a notice dialog with a single button.
         */
        void showOneButtonNoticeDialog(String title, String message);
    }

    interface Presenter extends IBasePresenter {

        //账号是否绑定了邮箱
        boolean getEmail();

        //账号是否设置了密保问题
        boolean getQuestion();

        String getTeleCode();

        void openPasswordLogin();

        void openVerifyBirthday();

        void openVerifyEmail();

        void openVerifyCodeFindPassword();

        //邮箱找回，没有绑定邮箱时提示
        void setEmialFindPassword(boolean isEmail);

        //密保问题找回，没有设置密保问题时提示
        void setQuestionFindPassword(boolean isQuestion);
    }
}
