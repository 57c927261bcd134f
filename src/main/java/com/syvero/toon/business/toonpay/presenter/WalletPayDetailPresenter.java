/*
 * Fills a transaction result screen from a WalletDetailBean in the constructor and records which
 * of four outcomes it showed in status; onButtonClick maps that value to a toast. Type "1" shows
 * the withdrawal layout and any other type the top-up layout. Within each layout, status "1" and
 * "0" pick the success and failure presentation. A null bean leaves the view untouched and status
 * at -1.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayDetailContract;
import com.syvero.toon.common.utils.ToastUtil;

public class WalletPayDetailPresenter implements WalletPayDetailContract.Presenter{

    private WalletPayDetailContract.View mView;

    //0 充值成功，完成，1 充值失败，完成，2 提现成功，查看余额，3 提现失败，返回
    private int status = -1;
    /**
     * Only initData reads the bean; onDestroyPresenter releases it.
     */
    private WalletDetailBean detailBean;

    public WalletPayDetailPresenter(WalletPayDetailContract.View view,WalletDetailBean bean) {
        mView = view;
        detailBean = bean;
        initData();
    }

    private void initData(){
        if (detailBean != null) {
            // Any type other than "1", including null, falls to the top-up branch below.
            if (TextUtils.equals("1", detailBean.getType())) {
                mView.showTitle(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_title));
                // For withdrawal, a status other than "1" or "0" sets no icon, text or button
                // label and leaves status at -1.
                if (TextUtils.equals("1", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_success);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_success));
                    // Only withdrawal success calls showViewVisibility(false) and shows the
                    // withdrawn amount; withdrawal failure leaves visibility as it was.
                    mView.showViewVisibility(false);
                    mView.showBtnText(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_text));
                    mView.showWithDraw(detailBean.getWithdrawMoney());
                    status = 2;
                } else if (TextUtils.equals("0", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_fail);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_fail));
                    mView.showBtnText(mView.getContext().getResources().getString(R.string.back));
                    status = 3;
                }
            } else {
                mView.showViewVisibility(true);
                // Unlike the withdrawal branch, the button text, bank name and amount are set
                // after the status check, so they show even for an unknown status.
                if (TextUtils.equals("1", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_success);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_success));

                    status = 0;
                } else if (TextUtils.equals("0", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_fail);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_fail));

                    status = 1;
                }
                mView.showBtnText(mView.getContext().getResources().getString(R.string.finish));
                mView.showBankContent(detailBean.getBankName());
                mView.showPayMoney(detailBean.getPayMoney());
            }
        }
    }

    @Override
    public void onButtonClick() {
        // With status still -1, as after a null bean or an unknown status string, no case matches
        // and the click does nothing.
        switch (status) {
            case 0:
                ToastUtil.showTextViewPrompt(mView.getContext(), "充值成功，完成");
                break;
            case 1:
                ToastUtil.showTextViewPrompt(mView.getContext(), "充值失败，完成");
                break;
            case 2:
                ToastUtil.showTextViewPrompt(mView.getContext(), "提现成功，查看余额");
                break;
            case 3:
                ToastUtil.showTextViewPrompt(mView.getContext(), "提现失败，返回");
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        detailBean = null;
        mView = null;
    }
}
