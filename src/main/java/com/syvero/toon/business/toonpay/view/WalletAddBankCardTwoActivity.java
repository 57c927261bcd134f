package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardTwoContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardTwoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAddBankCardTwoActivity extends
        BaseTitleActivity implements WalletAddBankCardTwoContract.View {

    private WalletAddBankCardTwoContract.Presenter mPresenter;
    private Button mNext;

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
        // The presenter is built after the layout, and its reference is not kept here.
        new WalletAddBankCardTwoPresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_two, null);
        // Same indicator calls as WalletAddBankCardFirstTwoActivity; the two step-two screens show
        // the same state only while these lines match.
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
                // Opens the final step without finishing this screen, so going back from step
                // three returns here.
                startActivity(new Intent(WalletAddBankCardTwoActivity.this, WalletAddBankCardThreeActivity.class));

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
        // mPresenter is assigned only in setPresenter, so teardown relies on that call having
        // happened.
        mPresenter.onDestroyPresenter();

    }

    @Override
    public void setPresenter(WalletAddBankCardTwoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
