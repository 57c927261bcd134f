/*
 * Holds the trading detail view from construction until onDestroyPresenter clears it. Unlike
 * several presenters here, it does not call setPresenter on the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletTradingDetailContract;

public class WalletTradingDetailPresenter implements WalletTradingDetailContract.Presenter {

    private WalletTradingDetailContract.View mView;

    public WalletTradingDetailPresenter(WalletTradingDetailContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

}
