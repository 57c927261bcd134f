/*
 * Binds an add-bank-card step's View to its Presenter; the only added method is setIntentData,
 * which hands an Intent to the Presenter.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardOneContract {
    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
    }
}
