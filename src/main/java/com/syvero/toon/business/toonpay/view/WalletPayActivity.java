/*
 * Hosts the wallet's pay and withdraw forms on one screen. The header adds a back button and a
 * right-hand button, the content view binds the bank row, amount fields and buttons, and
 * initDataForActivity builds a WalletPayPresenter from three intent extras. Clicks on the bank
 * row, the withdraw-all text and the next-step button go to the presenter. The presenter drives
 * the screen back through the View methods: it chooses the pay or withdraw section, fills in bank
 * details, sets the withdraw amount and balance, and enables the button. It reads the entered
 * amounts through getPayMoney and getWithdrawMoney.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletPayContract;
import com.syvero.toon.business.toonpay.presenter.WalletPayPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class WalletPayActivity extends BaseTitleActivity implements View.OnClickListener, WalletPayContract.View {
    private ImageView bankIcon;
    private TextView bankTitle;
    private TextView bankContent;
    private RelativeLayout bankRl;
    private EditText payMoneyEt;
    private Button nextStepBtn;
    private WalletPayContract.Presenter mPresenter;
    private TextView withdrawRemark;
    private TextView withdrawAll;
    private LinearLayout walletPayLl;
    private LinearLayout walletWithdrawLl;
    private EditTextWithDel withdrawMoneyEt;
    /**
     * Kept so that showViewVisibility can toggle the right button after the header is built.
     */
    private Header mHeader;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getResources().getString(R.string.wallet_pay_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //提现说明
        builder.setRightButton(R.string.wallet_withdraw_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //提现说明
                ToastUtil.showTextViewPrompt(getContext(), "提现说明");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_wallet_pay, null);
        bankIcon = (ImageView) view.findViewById(R.id.icon_bank);
        bankTitle = (TextView) view.findViewById(R.id.title_bank);
        bankContent = (TextView) view.findViewById(R.id.content_bank);
        bankRl = (RelativeLayout) view.findViewById(R.id.rl_bank);

        payMoneyEt = (EditText) view.findViewById(R.id.et_pay_money);
        nextStepBtn = (Button) view.findViewById(R.id.btn_next_step);

        withdrawRemark = (TextView) view.findViewById(R.id.tv_withdraw_remark);
        withdrawAll = (TextView) view.findViewById(R.id.tv_withdraw_all);

        walletPayLl = (LinearLayout) view.findViewById(R.id.ll_wallet_pay);
        walletWithdrawLl = (LinearLayout) view.findViewById(R.id.ll_wallet_withdraw);

        withdrawMoneyEt = (EditTextWithDel) view.findViewById(R.id.et_withdraw_money);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        bankRl.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        withdrawAll.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        // All three extras are read as strings and are null when absent; the presenter receives
        // them unparsed.
        String type = getIntent().getStringExtra("type");
        String bankcardCount = getIntent().getStringExtra("bankcard_count");
        String avaBlance = getIntent().getStringExtra("avabalance");
        mPresenter = new WalletPayPresenter(this, type, bankcardCount, avaBlance);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatch is by view id, and only the three views registered in setViewListener send
        // clicks here.
        switch (v.getId()) {
            case R.id.rl_bank:
                mPresenter.addOrCheckBankClick();
                break;
            case R.id.tv_withdraw_all:
                mPresenter.onWithdrawAllClick();
                break;
            case R.id.btn_next_step:
                mPresenter.onNextStepClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showViewVisibility(boolean isShowPay) {
        // Only the chosen section is made visible, and the other keeps whatever visibility the
        // layout gives it. The right header button is shown only with the withdraw section.
        if (isShowPay) {
            walletPayLl.setVisibility(View.VISIBLE);
            mHeader.setRightButtonVisibility(View.GONE);
        } else {
            walletWithdrawLl.setVisibility(View.VISIBLE);
            mHeader.setRightButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBankIcon(String iconUrl) {
        // Replaces the icon's layout parameters from the layout file with a 32dp square, centred
        // vertically and 15dp from the start edge, before loading the image from iconUrl.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(32f), ScreenUtil.dp2px(32f));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMarginStart(ScreenUtil.dp2px(15f));
        bankIcon.setLayoutParams(layoutParams);
        ToonImageLoader.getInstance().displayImage(iconUrl, bankIcon);
    }

    @Override
    public void showBankName(String bankName) {
        // An empty name leaves the existing title text.
        if (!TextUtils.isEmpty(bankName)) {
            bankTitle.setText(bankName);
        }
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        nextStepBtn.setEnabled(isEnabled);
    }

    @Override
    public void showBankContent(String bankNo) {
        // The card number line is revealed only when there is something to show; an empty value
        // leaves it as it was.
        if (!TextUtils.isEmpty(bankNo)) {
            bankContent.setVisibility(View.VISIBLE);
            bankContent.setText(bankNo);
        }
    }

    @Override
    public String getPayMoney() {
        // Returns the raw text, which may be empty; no parsing is done here.
        return payMoneyEt.getText().toString();
    }

    @Override
    public String getWithdrawMoney() {
        return withdrawMoneyEt.getText().toString();
    }

    @Override
    public void setWithdrawMoney(String amountLimit) {
        // An empty limit is ignored rather than clearing the field.
        if (!TextUtils.isEmpty(amountLimit)) {
            withdrawMoneyEt.setText(amountLimit);
        }
    }

    @Override
    public void showWithdrawBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // Both the remark's colour and its text change when a balance is given.
            withdrawRemark.setTextColor(getResources().getColor(R.color.c27));
            withdrawRemark.setText(balance);
        }
    }

    @Override
    public void setPresenter(WalletPayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initDataForActivity or setPresenter, so it is checked before
        // release and then cleared to drop the reference.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
