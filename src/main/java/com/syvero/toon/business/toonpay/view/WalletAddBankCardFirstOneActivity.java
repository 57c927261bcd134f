/*
 * Shows a fixed layout whose next button opens WalletAddBankCardFirstTwoActivity, the first screen
 * of one add-bank-card sequence. onCreateContentView builds a WalletAddBankCardFirstOnePresenter
 * but does not keep it. mPresenter gets a value only when setPresenter is called, and onDestroy
 * then releases it. The header back button just finishes this screen.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardFirstOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAddBankCardFirstOneActivity extends
        BaseTitleActivity implements WalletAddBankCardFirstOneContract.View {

    private Button mNext;
    private WalletAddBankCardFirstOneContract.Presenter mPresenter;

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
        // The new presenter's reference is dropped here; mPresenter gets a value only through
        // setPresenter, and onDestroy calls it without a null check.
        new WalletAddBankCardFirstOnePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_first_one, null);
        mNext = (Button) view.findViewById(R.id.bt_next);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next step without finishing this one, so going back from step two
                // returns here.
                startActivity(new Intent(WalletAddBankCardFirstOneActivity.this, WalletAddBankCardFirstTwoActivity.class));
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
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardFirstOneContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
