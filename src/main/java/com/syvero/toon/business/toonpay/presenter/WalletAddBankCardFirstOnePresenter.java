/*
 * Registers itself with its view in the constructor. setIntentData and onDestroyPresenter come
 * from WalletPagePresenter and do nothing.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstOneContract;

public class WalletAddBankCardFirstOnePresenter extends WalletPagePresenter implements WalletAddBankCardFirstOneContract.Presenter {

    public WalletAddBankCardFirstOnePresenter(WalletAddBankCardFirstOneContract.View view) {
        view.setPresenter(this);
    }
}
