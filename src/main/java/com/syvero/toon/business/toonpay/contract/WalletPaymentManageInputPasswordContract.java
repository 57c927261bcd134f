/*
 * Links a password entry screen to its presenter, which takes an Intent through setIntentData and
 * the typed password as a plain String through dealPwd.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPaymentManageInputPasswordContract {
    interface View extends IBaseExtraView<Presenter>{
    }

    interface Presenter extends IBasePresenter<View>{
        void setIntentData(Intent intent);
        void dealPwd(String pwd);
    }

    interface Model{
    }

}
