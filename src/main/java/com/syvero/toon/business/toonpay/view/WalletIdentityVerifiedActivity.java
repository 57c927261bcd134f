/*
 * Shows the real-name verification step: a header with a back button and a next button that opens
 * WalletAddBankCardTwoActivity. A WalletIdentityVerifiedContract presenter is created during
 * content setup and released in onDestroy. The presenter takes no part in moving to the next step.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletIdentityVerifiedContract;
import com.syvero.toon.business.toonpay.presenter.WalletIdentityVerifiedPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletIdentityVerifiedActivity extends BaseTitleActivity implements WalletIdentityVerifiedContract.View {

    private WalletIdentityVerifiedContract.Presenter mPresenter;
    private Button mNext;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        // The title is a fixed string rather than a resource, unlike the other wallet screens.
        builder.setTitle("实名认证");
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
        // the presenter registers itself through setPresenter
        new WalletIdentityVerifiedPresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_identity_verified, null);
        mNext = (Button) view.findViewById(R.id.bt_next);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The listener is attached here, after onCreateContentView has found mNext through
        // initView.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the next step with an explicit intent carrying no extras; this activity
                // is not finished, so back returns to it.
                startActivity(new Intent(WalletIdentityVerifiedActivity.this, WalletAddBankCardTwoActivity.class));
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
        // mPresenter has no null check, so this depends on setPresenter having been called while
        // the content view was built; otherwise this line throws NullPointerException.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletIdentityVerifiedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
