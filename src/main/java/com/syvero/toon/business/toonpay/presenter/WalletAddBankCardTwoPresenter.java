/*
 * Registers itself with its view in the constructor. All other behaviour is the empty
 * WalletPagePresenter hooks.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletAddBankCardTwoContract;

public class WalletAddBankCardTwoPresenter extends WalletPagePresenter implements WalletAddBankCardTwoContract.Presenter {

    public WalletAddBankCardTwoPresenter(WalletAddBankCardTwoContract.View view) {
        view.setPresenter(this);
    }
}
