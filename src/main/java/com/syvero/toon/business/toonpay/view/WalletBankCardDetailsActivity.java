/*
 * Shows a bank card details layout whose button opens WalletAddBankCardTwoActivity, which enters
 * the add-card sequence at its second step. onCreateHeader builds the header title and the back
 * button. onCreateContentView creates the presenter but does not keep its reference. mPresenter is
 * therefore set only through setPresenter and is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletBankCardDetailsContract;
import com.syvero.toon.business.toonpay.presenter.WalletBankCardDetailsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletBankCardDetailsActivity extends
        BaseTitleActivity implements WalletBankCardDetailsContract.View {

    private Button mNext;
    private WalletBankCardDetailsContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle("银行卡详情");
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
        // The reference is dropped here; onDestroy uses whatever setPresenter stored.
        new WalletBankCardDetailsPresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_bank_card_details, null);
        mNext = (Button) view.findViewById(R.id.bt_next);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at step two, skipping WalletAddBankCardOneActivity, and keeps this
                // details screen underneath on the back stack.
                startActivity(new Intent(WalletBankCardDetailsActivity.this,WalletAddBankCardTwoActivity.class));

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
        // Called without a null check, so setPresenter must have run before this screen is
        // destroyed.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletBankCardDetailsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
