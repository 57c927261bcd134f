/*
 * Declares the model, view and presenter for the password-setting step. Each Model method wraps
 * one request in an rx Observable, typed with an output bean where a reply is read and with Object
 * where only completion matters. The Presenter methods take plain password and agreement strings
 * in place of the input beans. Results reach the screen through the View's dialog, toast,
 * button-restore and back-view calls.
 */
package com.syvero.toon.user.login.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;

import rx.Observable;

public interface SettingPasswordContract {

    /**
     * registerWithPassword and registerWithVCode take the same TNPUserRegisterInput and return the
     * same output type, while the three password updates all take TNPUserSetPasswordInput.
     */
    interface Model {


        //登录页面通过密码注册
        Observable<TNPUserRegisterOutput> registerWithPassword(TNPUserRegisterInput registerInput);

        //登录页面通过密码登录
        Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput loginInput);

        //公共号设置密码
        Observable<Object> setPasswordAfterLogin(TNPUserSetPasswordInput setPasswordInput);

        //还没有注册，注册之后设置密码
        Observable<TNPUserRegisterOutput> registerWithVCode(TNPUserRegisterInput registerInput);

        //更新密码(登录前)
        Observable<Object> updatePasswordBeforeLogin(TNPUserSetPasswordInput setPasswordInput);

        //设置P级别
        Observable<Object> setSwitchStatus(TNPUserSetPasswordInput setPasswordInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        //显示原生弹框
        void showOneButtonNoticeDialog(String title, String content);

        //显示Toast
        void showToast(String content);

        //恢复button
        void setBtnIsShow();

        void showBackView();
    }

    /**
     * checkData returns an int rather than a boolean, and showErrorPrompt takes an int error type,
     * so the types let a check result be handed straight to the prompt.
     */
    interface Presenter extends IBasePresenter {
        //点击键盘删除箭头，关闭软键盘
        void onClickCloseKeyBoard(MotionEvent event);

        //验证密码格式+判空
        int checkData(String pwd);

        //获取区号
        String getTeleCode();

        //登录页通过验证码注册
        void registerWithVCode(String PswOne);

        //登录也通过密码登录
        void loginWithPassword(String PswOne);

        //公共号设置密码
        void setPasswordAfterLogin(String PswOne);

        //登录页面注册
        void registerWithPassword(String Agree, String PswOne);

        //注册时设置密码
        void setPasswordRegister(String Agree, String PswOne);

        //设置密保问题
        void openVerifyQuestion();

        //打开封面选择
        void openSkin();

        //打开手机绑定界面
        void openVerifyCode(String type);

        //打开邮箱绑定界面
        void openVerifyEmail();

        //检测创建公共号按钮是否显示
        void checkIsBuildCard();

        //显示错误提示
        void showErrorPrompt(int errorType);

        //打开安全设置界面，用于判断密码安全级别
        void openSettingAccount();

        //还没有设置过密码，去设置密码
        void updatePasswordBeforeLogin(String pwdOne);

        //开关指令
        void setSwitchStatus(boolean enable);

        void setCommonSetPassword(String pwd);
    }
}
