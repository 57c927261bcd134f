/*
 * Links a cashier-desk screen to its presenter: the View shows pay channels, toggles the pay
 * button and returns its title, and the Presenter handles pay, back and Intent input.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletCashCashierDeskContract {
    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {


        void setChannelList(List<String> channelList);


        /**
         * 设置按钮是否可用
         *
         * @param boo true为可用
         */
        public void setPayButtonStatus(boolean boo);


        String getTitleContent();

        void setData(String... agrs);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Same parameters as Activity.onActivityResult, so an Activity can pass its callback
         * straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean isWXAppInstalledAndSupported();

        void confirmPay(String payType);

        void setIntentData(Intent intent);

        void onBackClicked();

    }
}
