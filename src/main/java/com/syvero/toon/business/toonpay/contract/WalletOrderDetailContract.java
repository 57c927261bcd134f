/*
 * Pairs the order detail screen with its presenter. The presenter reads one trade record from the
 * intent once and hands it to the view through setData.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

/**
 * 一条交易记录的订单详情
 */
public interface WalletOrderDetailContract {

    interface View extends IBaseExtraView<Presenter> {
        void setData(TNTResponseOrderTradeRecord orderData);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 记录在 intent 的 WalletConfig.WALLETORDERDETAILDATA 里
         */
        void setIntentData(Intent intent);
    }
}
