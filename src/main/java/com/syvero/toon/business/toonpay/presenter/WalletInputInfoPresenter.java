/*
 * Checks the transfer target before opening the grant screen. onTextChanged enables the next
 * button for any non-empty text. onClickNext checks the number format only when the screen was
 * entered in phone mode. The card id and the enter type are fixed at construction and passed along
 * unchanged.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletInputInfoContract;
import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * 转账对象的输入：有输入才能下一步；手机号须是 1 开头的 11 位数字，否则提示；下一步打开转账
 */
public class WalletInputInfoPresenter implements WalletInputInfoContract.Presenter {

    private WalletInputInfoContract.View mView;
    private String mCurrentCardId;
    private int mEnterType;

    public WalletInputInfoPresenter(WalletInputInfoContract.View view, String currentCardId, int enterType) {
        mView = view;
        mCurrentCardId = currentCardId;
        mEnterType = enterType;
    }

    @Override
    public void onTextChanged(String content) {
        mView.setButtonStatus(!TextUtils.isEmpty(content));
    }

    @Override
    public void onClickNext() {
        String content = mView.getInputContent();
        // e.g. "12345678901" passes, being a 1 followed by ten digits, while "1234567890" has only
        // nine digits after the 1 and gets the dialog. Other enter types skip this check entirely.
        if (mEnterType == WalletConfig.WALLET_ENTER_PHONE_TYPE && !content.matches("1\\d{10}")) {
            mView.showDialog("请输入正确的手机号");
            return;
        }
        PublicProviderUtils.getProvider(IPayProvider.class).openWalletGrantActivity((Activity) mView.getContext(),
                mCurrentCardId, null, content, mEnterType, null);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
