/*
 * Declares the three MVP roles of the verification-code login screen. The Presenter receives user
 * actions from the View. The View is updated by the Presenter. The Model exposes each service
 * request as an RxJava Observable of one response type. The View is typed to this Presenter
 * through IBaseExtraView<Presenter>. The code-sending and login calls on the Presenter take plain
 * strings, while the Model takes the service input objects.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface LoginByCodeContract {

    interface Presenter extends IBasePresenter {

        /**
         * Takes no arguments, so the agreement state it checks must be held by the implementation
         * or read from the View.
         */
        void checkAgreement();

        void openAgreement();

        /**
         * 获取短信验证码
         */
        void getMobileAuthCode(String teleCode, String mobile, String authCode, String authCodeType);

        /**
         * 获取语音验证码
         */
        void getVoiceCode(String teleCode, String mobile);

        /**
         * 验证码登录
         */
        void loginWithVCode(String teleCode, String mobile, String authCode);

        /**
         * 开启国际地区选择页面
         */
        void openSelectCountry();

        /**
         * 显示短信验证码读秒倒计时
         */
        void showTime(long second);

        /**
         * Returns the presenter's OperateDialogConfig with no parameters, so the value reflects
         * state held by the presenter.
         */
        OperateDialogConfig getConfig();

        /**
         * Kept separate from showTime so a running countdown can be stopped without showing a new
         * value.
         */
        void cancelCountDownTimer();

        /**
         * 显示获取语音验证码对话框
         */
        void showVoiceCodeDialog(String teleCode,String mobile);
    }

    /**
     * Bound to this file's Presenter through IBaseExtraView, so an implementation is typed to
     * LoginByCodeContract.Presenter.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 提示选中协议按钮
         */
        void checkAgreementPrompt();

        /**
         * 请填写验证码
         */
        void updateCodeEtHint(String hint);

        /**
         * 点击改变再次获取验证码文字
         */
        void updateGetCodeButton(long second);

        /**
         * Takes only a title and subtitle, so the single button's text and action are left to the
         * implementation.
         */
        void showOneButtonNoticeDialog(String title, String subTitle);

        /**
         * 修改editext的上下文
         */
        void updateEditTextContext();
    }

    /**
     * Every call returns an rx.Observable of one service output, so the Presenter handles success
     * and failure through the Rx chain.
     */
    interface Model {
        /**
         * 验证手机号是否注册
         */
        Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input);

        /**
         * 发送登录验证码
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);
        /**
         * 发送语音验证码
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput input);

        /**
         * 验证登录验证码
         */
        Observable<TNPUserRegisterOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput input);

        /**
         * Emits the TNPUserLoginOutput of the login request itself, unlike checkAuthCode, which
         * yields a TNPUserRegisterOutput. The SMS and voice code sends above share
         * TNPUserSendVCodeBeforeLoginOutput.
         */
        Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput input);
    }
}
