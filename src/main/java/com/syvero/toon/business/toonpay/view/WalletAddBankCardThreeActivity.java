/*
 * Last screen of the add-bank-card sequences, opened from both WalletAddBankCardFirstTwoActivity
 * and WalletAddBankCardTwoActivity. It adds no button or listener of its own. initView only sets
 * the step indicator, so steps one and two read as completed and step three as in progress, with
 * the labels for steps two and three in the c3 color. onCreateContentView creates the presenter.
 * mPresenter is set only through setPresenter and is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardThreeContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardThreePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAddBankCardThreeActivity extends
        BaseTitleActivity implements WalletAddBankCardThreeContract.View {

    private WalletAddBankCardThreeContract.Presenter mPresenter;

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
        new WalletAddBankCardThreePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_three, null);
        // Uses three icons and two lines, where the step-two screens use two and one: icons 1 and
        // 2 are completed, icon 3 is in progress, and both lines are completed.
        view.findViewById(R.id.icon_1).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_completed);
        view.findViewById(R.id.icon_2).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_completed);
        view.findViewById(R.id.icon_3).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_processing);
        view.findViewById(R.id.icon_line_1).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_line_completed);
        view.findViewById(R.id.icon_line_2).setBackgroundResource(R.drawable.icon_wallet_add_bank_card_line_completed);
        ((TextView)view.findViewById(R.id.tv_two)).setTextColor(getContext().getResources().getColor(R.color.c3));
        ((TextView)view.findViewById(R.id.tv_three)).setTextColor(getContext().getResources().getColor(R.color.c3));
        return view;
    }

    /**
     * Nothing is wired beyond the base class setup; the header back button, which finishes this
     * screen, is the only control this class adds.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is assigned only in setPresenter, and this call has no null check.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardThreeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
