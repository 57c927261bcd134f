/*
 * Holds only the view and forwards its one action to IPayProvider; the view's context must be an
 * Activity.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;

import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletSettingHomeContract;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class WalletSettingHomePresenter implements WalletSettingHomeContract.Presenter {

    private WalletSettingHomeContract.View mView;

    public WalletSettingHomePresenter(WalletSettingHomeContract.View view) {
        mView = view;
    }

    @Override
    public void onAccountNumberSettingClick() {
        // The two-argument overload fills in WALLET_WITHDRAW as the type; the null styleUri is
        // passed through unchanged.
        PublicProviderUtils.getProvider(IPayProvider.class).openWalletAccountNumberSettingActivity((Activity) mView.getContext(), null);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
