/*
 * Shows the result of a wallet pay or withdraw. initDataForActivity reads a WalletDetailBean from
 * the intent's "wallet_detail" extra and builds a WalletPayDetailPresenter with it. The presenter
 * then calls the show methods to choose the pay or withdraw section and to set the title, status
 * icon and text, amounts, bank card and button label. A tap on the finish button goes back to the
 * presenter, which is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayDetailContract;
import com.syvero.toon.business.toonpay.presenter.WalletPayDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletPayDetailActivity extends BaseTitleActivity implements View.OnClickListener, WalletPayDetailContract.View {
    private LinearLayout payResultLl;
    private RelativeLayout withdrawResultRl;

    private ImageView statusIcon;
    private TextView walletStatus;
    private TextView contentBankCard;
    private TextView contentPayMoney;
    private TextView contentWithdraw;
    private Button btnFinish;
    private WalletPayDetailContract.Presenter mPresenter;
    /**
     * Kept so that showTitle can replace the title set when the header was built.
     */
    private Header mHeader;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getResources().getString(R.string.wallet_pay_detail_title))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this,R.layout.activity_wallet_pay_detail,null);
        statusIcon = (ImageView) view.findViewById(R.id.icon_status);
        walletStatus = (TextView) view.findViewById(R.id.wallet_status);
        contentBankCard = (TextView) view.findViewById(R.id.content_bank_card);
        contentPayMoney = (TextView) view.findViewById(R.id.content_pay_money);
        contentWithdraw = (TextView) view.findViewById(R.id.content_withdraw);
        payResultLl = (LinearLayout) view.findViewById(R.id.ll_pay_money_result);
        withdrawResultRl = (RelativeLayout) view.findViewById(R.id.rl_withdraw_result);
        btnFinish = (Button) view.findViewById(R.id.btn_finish);
        return view;
    }

    @Override
    public void initDataForActivity() {
        // getSerializableExtra returns null when the extra is absent, so the presenter then
        // receives a null bean.
        WalletDetailBean bean = (WalletDetailBean) getIntent().getSerializableExtra("wallet_detail");
        mPresenter = new WalletPayDetailPresenter(this, bean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_finish:
                mPresenter.onButtonClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showViewVisibility(boolean isShowPay) {
        // Both sections are set on each call, so exactly one of them is visible afterwards.
        if (isShowPay) {
            payResultLl.setVisibility(View.VISIBLE);
            withdrawResultRl.setVisibility(View.GONE);
        } else {
            payResultLl.setVisibility(View.GONE);
            withdrawResultRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTitle(String title) {
       // An empty title keeps the wallet_pay_detail_title set in onCreateHeader.
       if(!TextUtils.isEmpty(title)) mHeader.setTitle(title);
    }

    @Override
    public void showImageIcon(int resID) {
        // The resource id is applied as given.
        statusIcon.setImageResource(resID);
    }

    @Override
    public void showStatus(String status) {
        // This setter and the text setters below all ignore empty values and leave the inflated
        // text in place.
        if(!TextUtils.isEmpty(status)) walletStatus.setText(status);
    }

    @Override
    public void showBtnText(String text) {
        // The finish button becomes visible only when a label is supplied; an empty label leaves
        // it in its inflated state.
        if (!TextUtils.isEmpty(text)){
            btnFinish.setVisibility(View.VISIBLE);
            btnFinish.setText(text);
        }
    }

    @Override
    public void showWithDraw(String withdraw) {
        if(!TextUtils.isEmpty(withdraw)) contentWithdraw.setText(withdraw);
    }

    @Override
    public void showBankContent(String bankCardNo) {
        if(!TextUtils.isEmpty(bankCardNo)) contentBankCard.setText(bankCardNo);
    }

    @Override
    public void showPayMoney(String totalFee) {
        if(!TextUtils.isEmpty(totalFee)) contentPayMoney.setText(totalFee);
    }

    @Override
    public void setPresenter(WalletPayDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no presenter was ever set; clearing the field
        // afterwards drops the reference.
        if(mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
