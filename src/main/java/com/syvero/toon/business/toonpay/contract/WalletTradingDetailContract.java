/*
 * Declares an empty View and Presenter pair for a trade detail screen; the Presenter uses raw
 * IBasePresenter.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletTradingDetailContract {
    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter {
    }
}
