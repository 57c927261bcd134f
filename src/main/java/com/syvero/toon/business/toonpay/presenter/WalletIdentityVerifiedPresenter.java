/*
 * Presenter for an identity-verified screen. It registers itself with its view when built and
 * drops the view reference on destroy. setIntentData reads the back label only when the intent
 * carries extras.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;

import com.syvero.toon.business.toonpay.contract.WalletIdentityVerifiedContract;
import com.syvero.toon.common.configs.CommonConfig;

public class WalletIdentityVerifiedPresenter implements WalletIdentityVerifiedContract.Presenter {

    private WalletIdentityVerifiedContract.View mView;

    public WalletIdentityVerifiedPresenter(WalletIdentityVerifiedContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String backLabel = intent.getStringExtra(CommonConfig.BACK_LABEL);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

}
