/*
 * Declares the model, view and presenter for the email verification-code step. The Model sends a
 * code and checks it with the same input and output bean types as the phone flow. The View
 * receives code-button state, notices and text-field updates.
 */
package com.syvero.toon.user.login.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface VerifyEmailContract {

    interface Model {

        //获取验证码
        Observable<TNPUserSendVCodeBeforeLoginOutput> getEmailAuthCode(TNPUserSendVCodeBeforeLoginInput tnpInput);

        //校验验证码
        Observable<TNPUserRegisterOutput> checkEmailAuthCode(TNPUserCheckVCodeBeforeLoginInput tnpInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        //更新获取验证码的按钮状态
        void updateGetCodeButton(String timer, boolean isEnable, int viewClickable);

        //显示原生弹框
        void showOneButtonNoticeDialog(String title, String content);

        //更新界面
        void updateEditTextContext();
    }

    /**
     * Here getMobileAuthCode takes only a country code, and checkAuthCode takes an author string
     * plus the code, unlike the phone contract's versions.
     */
    interface Presenter extends IBasePresenter {
        //校验验证码
        void checkAuthCode(String author, String verifyCode);

        //键盘监听
        void onClickCloseKeyBoard(MotionEvent event);
        //获取验证码
        void getMobileAuthCode(String countryCode);


        String getEmail();

        String getTeleCode();

        //打开忘记密码 与修改手机号
        void openForgetPassword();
    }
}
