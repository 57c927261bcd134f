/*
 * Links the wallet home screen to its presenter: the View shows balance and bank card text as
 * ready Strings, and the Presenter opens the trading-list and pay screens.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletHomeNewContract {

    //Model暂不封装

    interface View extends IBaseExtraView<Presenter> {

        void showWalletBalance(String balance);

        void showWalletBankCard(String content);

    }

    interface Presenter extends IBasePresenter {

        void openWalletTradingListActivity();

        void openWalletPayActivity(String cashValue);
    }
}
