/*
 * Registers itself with its view when constructed. setIntentData and onDestroyPresenter are the
 * inherited empty WalletPagePresenter methods.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletAddBankCardThreeContract;

public class WalletAddBankCardThreePresenter extends WalletPagePresenter implements WalletAddBankCardThreeContract.Presenter {

    public WalletAddBankCardThreePresenter(WalletAddBankCardThreeContract.View view) {
        view.setPresenter(this);
    }
}
