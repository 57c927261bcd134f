/*
 * Sets up the top-up or withdrawal entry screen from the type, card count and balance handed to
 * its constructor. initData switches the layout by type. Then, if the count parses to a positive
 * number, it shows the card at the saved default position in the cached bound-card list and
 * enables the next-step button. Clicks are routed by type, and openWalletPayDetailActivity builds
 * a WalletDetailBean with status "1" and the current type for the result screen.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class WalletPayPresenter implements WalletPayContract.Presenter {

    private WalletPayContract.View mView;
    private String type; //0:充值 1：提现
    private String avaBalance;
    private String bankCardCount;   //银行卡的个数

    /**
     * Parsed from bankCardCount in initData. It stays 0 if parsing fails, which
     * addOrCheckBankClick treats as having no cards.
     */
    private int cardCount = 0;

    public WalletPayPresenter(WalletPayContract.View view, String payType, String cardCount, String balance) {
        this.mView = view;
        this.type = payType;
        this.bankCardCount = cardCount;
        this.avaBalance = balance;
        initData();
    }

    private void initData() {
        // A type other than "0" or "1" calls neither layout method.
        if (TextUtils.equals("0", type)) {
            mView.showViewVisibility(true);
        } else if (TextUtils.equals("1", type)) {
            mView.showViewVisibility(false);
            mView.showWithdrawBalance("可用余额" + avaBalance + "元");
        }
        try {
            // A null or non-numeric count makes parseInt throw NumberFormatException, caught
            // below. Nothing card-related is then shown and setButtonEnabled is not called.
            cardCount = Integer.parseInt(bankCardCount);
            if (cardCount > 0) {
                int defaultPosition = SharedPreferencesUtil.getInstance().getDefaultPosition();
                // A saved position of -1 is treated as the first card, position 0.
                if(defaultPosition == -1){
                    defaultPosition = 0;
                }
                List<TNPGetListBindBankCardOutput> bindBankCardOutputList = SharedPreferencesUtil.getInstance()
                        .getListBindBankCard();
                // A default position beyond the cached list, for example 3 with 2 cached cards,
                // skips the card display and leaves the button untouched.
                if (bindBankCardOutputList != null && defaultPosition < bindBankCardOutputList.size()) {
                    TNPGetListBindBankCardOutput cardOutput = bindBankCardOutputList.get(defaultPosition);
                    if (cardOutput != null && cardOutput.getCardNo() != null) {
                        mView.showBankIcon(cardOutput.getLogoUrl());
                        mView.showBankName(cardOutput.getBankName());
                        // Takes the last four characters of the card number: for a 16-character
                        // number this is substring(12, 16). A number shorter than four characters
                        // throws after the icon and name are already shown; the catch absorbs it
                        // and the button is not enabled.
                        String price = cardOutput.getCardNo().substring(cardOutput.getCardNo().length() - 4, cardOutput.getCardNo().length());
                        if (TextUtils.equals("2", cardOutput.getCardType())) {
                            mView.showBankContent("尾号" + price + "信用卡");
                        } else {
                            mView.showBankContent("尾号" + price + "储蓄卡");
                        }
                    }
                    // Runs whenever the position is in range, even if that card entry or its
                    // number is null.
                    mView.setButtonEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void addOrCheckBankClick() {
        if (cardCount > 0) {
            ToastUtil.showTextViewPrompt("切换银行卡");
        } else {
            ToastUtil.showTextViewPrompt("添加银行卡");
        }
    }

    @Override
    public void onNextStepClick() {
        // Types other than "0" and "1" make the click do nothing.
        if (TextUtils.equals("0", type)) {
            onPayClick();
        } else if (TextUtils.equals("1", type)) {
            onWithdrawClick();
        }
    }

    private void onPayClick() {

    }

    private void onWithdrawClick() {
        
    }

    @Override
    public void onWithdrawAllClick() {
        // Fills the amount with the balance string exactly as passed in, without parsing it.
        mView.setWithdrawMoney(avaBalance);
    }


    @Override
    public void openWalletPayDetailActivity() {
        WalletDetailBean bean = new WalletDetailBean();
        bean.setType(type);
        bean.setStatus("1");
        bean.setBankName("招商银行(尾号4231)");
        bean.setPayMoney("￥0.01");
        bean.setWithdrawMoney("￥1111111111111");
        OpenWalletAssist.getInstance().openWalletPayDetailActivity((Activity) mView.getContext(), bean);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
