/*
 * Defines the view and presenter pair of the older wallet home: the presenter fetches the balance
 * and reacts to the eight entry taps, while the view shows the balance and supplies the page
 * title.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 较早的钱包首页：余额与八个入口
 */
public interface WalletHomeContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Receives the balance text as the account service returns it.
         */
        void setBalanceData(String banlance);

        String getTitleContent();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 进入钱包时自己的 feedId 在 WalletConfig.WALLET_ENTER_FEEDID
         */
        void setIntentData(Intent intent);

        void getBalance();

        void toonRecord();

        void toonPayScanner();

        void toonTransferAccount();

        void toonShowQRCode();

        void toonRecharge();

        void toonGift();

        void toonCards();

        void toonRMBRecord();
    }
}
