/*
 * The presenter holds only the view. commit reads both fields from the view and casts its context
 * to an Activity, so it must run before onDestroyPresenter clears that reference.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.toonpay.contract.WalletAccountNumberSettingContract;

/**
 * 确认时把填好的真实姓名与账号作为结果交回打开它的页面，然后关闭
 */
public class WalletAccountNumberSettingPresenter implements WalletAccountNumberSettingContract.Presenter {

    private WalletAccountNumberSettingContract.View mView;

    public WalletAccountNumberSettingPresenter(WalletAccountNumberSettingContract.View view) {
        mView = view;
    }

    @Override
    public void commit() {
        Activity activity = (Activity) mView.getContext();
        Intent result = new Intent();
        result.putExtra("realName", mView.getRealName());
        result.putExtra("accountNumber", mView.getAccountNumber());
        // setResult must come before finish so that the extras under "realName" and
        // "accountNumber" reach the opener with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
