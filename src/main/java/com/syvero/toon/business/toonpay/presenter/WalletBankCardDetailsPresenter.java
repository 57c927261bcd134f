/*
 * Registers itself with its view in the constructor. Both lifecycle hooks are the empty
 * WalletPagePresenter ones.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletBankCardDetailsContract;

public class WalletBankCardDetailsPresenter extends WalletPagePresenter implements WalletBankCardDetailsContract.Presenter {

    public WalletBankCardDetailsPresenter(WalletBankCardDetailsContract.View view) {
        view.setPresenter(this);
    }
}
