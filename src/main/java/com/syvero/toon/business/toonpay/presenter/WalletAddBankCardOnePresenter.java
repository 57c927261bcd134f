/*
 * Registers itself with its view in the constructor. All other behaviour is the empty
 * WalletPagePresenter hooks.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletAddBankCardOneContract;

public class WalletAddBankCardOnePresenter extends WalletPagePresenter implements WalletAddBankCardOneContract.Presenter {

    public WalletAddBankCardOnePresenter(WalletAddBankCardOneContract.View view) {
        view.setPresenter(this);
    }
}
