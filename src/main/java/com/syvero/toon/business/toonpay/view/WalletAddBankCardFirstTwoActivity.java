/*
 * Second step of the sequence that WalletAddBankCardFirstOneActivity starts; its next button opens
 * WalletAddBankCardThreeActivity. initView sets up the step indicator in the inflated layout: the
 * first icon and first line show as completed, the second icon as in progress, and the step-two
 * label takes the c3 color. onCreateContentView creates the presenter. mPresenter is filled only
 * through setPresenter and is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstTwoContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardFirstTwoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAddBankCardFirstTwoActivity extends
        BaseTitleActivity implements WalletAddBankCardFirstTwoContract.View {

    private Button mNext;
    private WalletAddBankCardFirstTwoContract.Presenter mPresenter;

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
        new WalletAddBankCardFirstTwoPresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_first_two, null);
        view.findViewById(R.id.icon_1).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_completed);
        view.findViewById(R.id.icon_2).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_processing);
        view.findViewById(R.id.icon_line_1).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_line_completed);
        ((TextView)view.findViewById(R.id.tv_two)).setTextColor(getContext().getResources().getColor(R.color.c3));
        mNext = (Button) view.findViewById(R.id.bt_next);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to WalletAddBankCardThreeActivity, the same last screen that
                // WalletAddBankCardTwoActivity opens, and leaves this screen on the back stack.
                startActivity(new Intent(WalletAddBankCardFirstTwoActivity.this, WalletAddBankCardThreeActivity.class));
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
        // Depends on setPresenter having stored a presenter, because this class never assigns
        // mPresenter anywhere else.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardFirstTwoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
