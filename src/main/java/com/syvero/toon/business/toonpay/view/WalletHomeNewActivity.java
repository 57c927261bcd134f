/*
 * Shows the newer wallet home: a header with a back button, balance and bank-card texts, and eight
 * clickable areas. onCreateContentView creates a WalletHomeNewContract presenter, inflates the
 * layout and keeps the two text views. setViewListener then finds the clickable areas in the
 * activity's content and sends every click to onClick. Only pay, withdraw and trading record go to
 * the presenter; the balance area opens the cashier screen through OpenWalletAssist, and the other
 * four show a short toast. Text comes back through showWalletBalance and showWalletBankCard, and
 * onDestroy releases the presenter once.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletHomeNewContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.presenter.WalletHomeNewPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

public class WalletHomeNewActivity extends BaseTitleActivity implements View.OnClickListener, WalletHomeNewContract.View {

    private WalletHomeNewContract.Presenter mPresenter;

    private TextView walletBalance;
    private TextView walletBankCard;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.wallet_title));
        // The back button here takes no label argument, unlike the older home screen, and simply
        // finishes the activity.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new WalletHomeNewPresenter(this);
        View view = View.inflate(this, R.layout.activity_wallet_home, null);
        walletBalance = (TextView) view.findViewById(R.id.wallet_balance);
        walletBankCard = (TextView) view.findViewById(R.id.wallet_bank_card);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses the activity's own findViewById, so the view returned by onCreateContentView must
        // already be part of the activity's layout; every id wired here has a matching case in
        // onClick.
        findViewById(R.id.wallet_pay).setOnClickListener(this);
        findViewById(R.id.wallet_withdraw).setOnClickListener(this);
        findViewById(R.id.wallet_trading_record).setOnClickListener(this);
        findViewById(R.id.wallet_certification).setOnClickListener(this);
        findViewById(R.id.wallet_ipayment).setOnClickListener(this);
        findViewById(R.id.wallet_red_envelope).setOnClickListener(this);
        findViewById(R.id.ll_wallet_balance).setOnClickListener(this);
        findViewById(R.id.ll_wallet_bank_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet_balance:
                //余额栏
                OpenWalletAssist.getInstance().openWalletCashiersActivity(this);
                break;
            case R.id.ll_wallet_bank_card:
                //银行卡
                ToastUtil.showImageViewPromptShort(getContext(), "我的银行卡");
                break;
            case R.id.wallet_pay:
                //我要付款
                mPresenter.openWalletPayActivity("0");
                break;
            case R.id.wallet_withdraw:
                //我要提现
                mPresenter.openWalletPayActivity("1");
                break;
            case R.id.wallet_trading_record:
                //交易记录
                mPresenter.openWalletTradingListActivity();
                break;
            case R.id.wallet_certification:
                //实名认证
                ToastUtil.showImageViewPromptShort(getContext(), "实名认证");
                break;
            case R.id.wallet_ipayment:
                //支付管理
                ToastUtil.showImageViewPromptShort(getContext(), "支付管理");
                break;
            case R.id.wallet_red_envelope:
                //红包
                ToastUtil.showImageViewPromptShort(getContext(), "红包，敬请期待");
                break;
            default:
                break;
        }
    }

    @Override
    public void showWalletBalance(String balance) {
        // Null or empty text is ignored, so the view keeps whatever the layout or an earlier call
        // showed instead of going blank.
        if (!TextUtils.isEmpty(balance)) {
            walletBalance.setText(balance);
        }
    }

    @Override
    public void showWalletBankCard(String BankCard) {
        // Same rule as the balance: null or empty input leaves the current text in place.
        if (!TextUtils.isEmpty(BankCard)) {
            walletBankCard.setText(BankCard);
        }
    }

    @Override
    public void setPresenter(WalletHomeNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null make the release happen at most once, even if
        // onDestroy runs on an activity whose presenter was never set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
