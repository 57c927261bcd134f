/*
 * Declares the model, view and presenter roles for the phone-number step. The Model returns an rx
 * Observable for the pre-login registration check, and the View shows a single-button notice. The
 * Presenter takes the raw dialing code and phone strings from the screen.
 */
package com.syvero.toon.user.login.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;

import rx.Observable;

/**
 * PhoneNumFragment MVP 接口类
 */
public interface PhoneNumContract {

    /**
     * Only this call uses the TNP input and output beans; the Presenter's checkPhone takes plain
     * strings instead.
     */
    interface Model {

        //校验电话号码
        Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput checkRegisterInput);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String title, String content);

    }

    /**
     * checkPhone and checkPhoneNum share the (teleCode, phone) signature but are separate methods,
     * so each implementation defines what the two do.
     */
    interface Presenter extends IBasePresenter {
        //从本地获取区号和编码
        String getTeleCode(String destName);

        //打开国家选择列表
        void openSelectCountry();

        //电话号码检查
        void checkPhone(String teleCode, String phone);

        //判断是否为登录帐号
        boolean isToonNum(String phone);

        //电话号码检查
        void checkPhoneNum(String teleCode, String phone);

        void onClickCloseKeyBoard(MotionEvent event);

        void deleteThemeFileIfNeed();

        void checkVersion();
    }
}
