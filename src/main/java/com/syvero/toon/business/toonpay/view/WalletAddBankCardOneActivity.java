/*
 * First screen of a second add-bank-card sequence. Its next button opens
 * WalletAddBankCardTwoActivity, which in turn leads to WalletAddBankCardThreeActivity. The layout
 * is used as inflated, with no step-indicator changes made in code. onCreateContentView constructs
 * a WalletAddBankCardOnePresenter without storing it. mPresenter comes only from setPresenter and
 * is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAddBankCardOneActivity extends
        BaseTitleActivity implements WalletAddBankCardOneContract.View {

    private Button mNext;
    private WalletAddBankCardOneContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle("添加银行卡");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // The reference is not kept, so onDestroy works only if setPresenter has stored a
        // presenter by then.
        new WalletAddBankCardOnePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_one, null);
        mNext = (Button) view.findViewById(R.id.bt_next);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays underneath step two.
                startActivity(new Intent(WalletAddBankCardOneActivity.this,WalletAddBankCardTwoActivity.class));

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls mPresenter without a null check, so the value from setPresenter must be in place
        // before teardown.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardOneContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
