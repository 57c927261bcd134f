/*
 * Registers itself with its view when constructed. Both lifecycle hooks are inherited from
 * WalletPagePresenter as empty methods.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstTwoContract;

public class WalletAddBankCardFirstTwoPresenter extends WalletPagePresenter implements WalletAddBankCardFirstTwoContract.Presenter {

    public WalletAddBankCardFirstTwoPresenter(WalletAddBankCardFirstTwoContract.View view) {
        view.setPresenter(this);
    }
}
