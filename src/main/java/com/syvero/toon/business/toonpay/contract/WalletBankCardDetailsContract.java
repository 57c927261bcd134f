/*
 * Links a bank card details screen to its Presenter; the Model is empty, and the Presenter only
 * adds setIntentData for passing an Intent.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletBankCardDetailsContract {
    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
    }
}
