/*
 * Pairs the transfer target input screen with its presenter. Text changes enable or disable the
 * next button, and a tap on next either warns through showDialog or moves on.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 转账对象的输入：名片号或手机号
 */
public interface WalletInputInfoContract {

    interface View extends IBaseExtraView<Presenter> {

        String getInputContent();

        void setButtonStatus(boolean canClick);

        void showDialog(String title);

        String getTitleContent();
    }

    interface Presenter extends IBasePresenter<View> {

        void onTextChanged(String content);

        void onClickNext();
    }
}
