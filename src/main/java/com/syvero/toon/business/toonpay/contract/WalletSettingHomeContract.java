/*
 * Pairs the wallet settings screen with a presenter whose single action opens the withdrawal
 * account setting.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 钱包设置：提现账号设置一项
 */
public interface WalletSettingHomeContract {

    interface View extends IBaseExtraView<Presenter> {
        String getTitleContent();
    }

    interface Presenter extends IBasePresenter<View> {
        void onAccountNumberSettingClick();
    }
}
