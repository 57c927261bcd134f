/*
 * Declares the model, view and presenter for the SMS verification-code step. The Model sends a
 * text or voice code, checks a code and logs in with one, each as an rx Observable. The Presenter
 * takes the dialing code and mobile number as strings. It drives the View's code-button state,
 * voice-code layout and dialogs.
 */
package com.syvero.toon.user.login.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * VerifyCodeFragment MVP 接口类
 */
public interface VerifyCodeContract {

    /**
     * Both send calls return TNPUserSendVCodeBeforeLoginOutput, so one reply type serves text and
     * voice codes alike.
     */
    interface Model {
        //获取验证码
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput sendVCodeInput);

        //获取语音验证码
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput getVicoeCodeInput);

        //校验验证码
        Observable<TNPUserRegisterOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput checkVCodeInput);

        //登录页面通过验证码登录
        Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput loginInput);
    }

    /**
     * updateGetCodeButton gets the label text, an enabled flag and a separate clickable value as
     * an int, so enabled and clickable are set independently.
     */
    interface View extends IBaseExtraView<Presenter> {

        //显示原生弹框
        void showOneButtonNoticeDialog(String title, String content);

        //更新获取验证码的按钮状态
        void updateGetCodeButton(String timer, boolean isEnable, int viewClickable);

        //更新界面
        void updateView(boolean showVoiceView);

        /**
         * All four strings come from the caller rather than the view, and the user's choice goes
         * back through the given listener.
         */
        void showVoiceCodeDialog(String title, String hint, String sure, String cancel, DialogViewListener listener);

        void updateEditTextContext();
    }

    interface Presenter extends IBasePresenter {

        void cancelCountDownTimer();

        //跳转地址改变界面
        void openPhoneNum(String phone);

        //键盘监听
        void onClickCloseKeyBoard(MotionEvent event);

        String getTeleCode();

        String getMobile();

        //获取验证码
        void getMobileAuthCode(String teleCode, String mobile, String type);

        //获取语音验证码
        void getVoiceCode(String teleCode, String mobile);

        //获取选择国家的国际区号和编码
        String getSelectTeleCode(String destName);

        //验证验证码
        void checkAuthCode(String teleCode, String mobile, String srcAuthCode);

        //打开忘记密码与地址改变界面
        void openForgetPassword();

        void openAgreement();

        /**
         * Takes only the code, unlike checkAuthCode, which also takes the dialing code and mobile.
         */
        void loginWithVCode(String verifyCode);

        //公共号登录跳转选择创建公共号界面
        void checkIsBuildCard();

        /**
         * Takes the dialing code and phone, not the dialog text; the View's showVoiceCodeDialog is
         * the one that gets the strings and listener.
         */
        void showVoiceCodeDialog(String teleCode, String phone);

        /**
         * Back handling receives the entered dialing code and phone, unlike openForgetPassword and
         * openAgreement, which take nothing.
         */
        void onBackPressed(String teleCode, String phone);
    }
}
