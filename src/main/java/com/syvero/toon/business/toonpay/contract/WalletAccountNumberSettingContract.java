/*
 * Pairs a View that exposes the real-name field, the account field and the button text with a
 * Presenter whose only action is commit.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 提现账号设置：真实姓名与账号
 */
public interface WalletAccountNumberSettingContract {

    interface View extends IBaseExtraView<Presenter> {

        String getRealName();

        void setRealName(String name);

        String getAccountNumber();

        void setAccountNumber(String accountNumber);

        void setButtonText(int string);

        String getButtonText();
    }

    interface Presenter extends IBasePresenter<View> {
        void commit();
    }
}
