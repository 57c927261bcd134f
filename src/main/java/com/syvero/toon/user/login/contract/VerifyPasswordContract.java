/*
 * Declares the model, view and presenter for the password-login step. The Model checks a password
 * and logs in with it as rx Observables, and the View offers one- and two-button notices. The
 * Presenter takes the typed password as a string and opens the forgot-password, phone-change or
 * code-login screens.
 */
package com.syvero.toon.user.login.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;

import rx.Observable;

public interface VerifyPasswordContract {

    interface Model {
        //登录页面通过密码登录
        Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput loginInput);

        //检测pwd
        Observable<TNPUserCheckPasswordBeforeLoginOutput> checkPassword(TNPUserCheckPasswordBeforeLoginInput checkInput);

    }

    interface View extends IBaseExtraView<Presenter> {
        //显示原生弹框
        void showOneButtonNoticeDialog(String title, String content);

        /**
         * Overload of the notice above that also takes a listener for the button press.
         */
        void showOneButtonNoticeDialog(String title, String content, DialogViewListener listener);

        void showTwoButtonNoticeDialog(String title, String leftContent, String rightContent, String prompt, DialogViewListener listener);
    }

    /**
     * checkPassword and loginWithPassword both take the typed password as a string, matching the
     * two Model calls.
     */
    interface Presenter extends IBasePresenter {

        //获取手机号
        String getPhoneNum();

        String getTeleCode();

        //跳转到忘记密码
        void openForgetPassword();

        //跳转地址改变界面
        void openPhoneNum(String phone);

        //跳转到验证码登录
        void openVerifyCodeFindPassword();

        //密码登录
        void loginWithPassword(String passwordIn);

        //键盘监听
        void onClickCloseKeyBoard(MotionEvent event);

        //注册成功，设置密码
        void showsetfindPasswordDialog();

        //公共号登录跳转选择创建公共号界面
        void checkIsBuildCard();

        /**
         * Gets the local country and the phone as two plain strings.
         */
        void checkChangePhoneLogin(String localCountry, String phone);

        void showPasswordError();

        void showPasswordErrorMore();

        void checkPassword(String passwordIn);
    }
}
