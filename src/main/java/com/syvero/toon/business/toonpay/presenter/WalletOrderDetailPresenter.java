/*
 * Shows one trade record: setIntentData pulls it from the intent and passes it straight to the
 * view, with no network call.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;

import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.WalletOrderDetailContract;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

public class WalletOrderDetailPresenter implements WalletOrderDetailContract.Presenter {

    private WalletOrderDetailContract.View mView;

    public WalletOrderDetailPresenter(WalletOrderDetailContract.View view) {
        mView = view;
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null) {
            // A missing extra reaches setData as null; a null intent leaves the view untouched.
            mView.setData((TNTResponseOrderTradeRecord) intent.getSerializableExtra(WalletConfig.WALLETORDERDETAILDATA));
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
