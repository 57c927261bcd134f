/*
 * Shows the payment-password management screen with two rows from the layout, a change-password
 * row and a back-password row. The layout is inflated first, then the presenter is constructed
 * with this activity, and the field is filled through setPresenter. setViewListener attaches one
 * shared click listener to both rows, and that listener switches on the clicked view's id.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletPaymentManagementContract;
import com.syvero.toon.business.toonpay.presenter.WalletPaymentManagementPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletPaymentManagementActivity extends BaseTitleActivity implements WalletPaymentManagementContract.View{

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle("支付密码");
        headBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return headBuilder.build();
    }

    private LinearLayout mChangePwd;
    private LinearLayout mBackPwd;

    @Override
    public View onCreateContentView() {
        // Inflating first guarantees both rows exist before the presenter is built. The presenter
        // object itself is kept only through the setPresenter callback, not from this expression.
        View view =  initView();
        // 构造时通过setPresenter回传presenter
        new WalletPaymentManagementPresenter(this);
        return view;
    }

    private View initView() {
        View view=View.inflate(this, R.layout.activity_wallet_payment_management, null);

        mChangePwd = (LinearLayout) view.findViewById(R.id.ll_change_password);
        mBackPwd = (LinearLayout) view.findViewById(R.id.ll_back_password);

        return view;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        // Both rows share a single listener instance, so telling them apart depends entirely on
        // the view id inside it.
        mChangePwd.setOnClickListener(onClick);
        mBackPwd.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is non-null here only if the presenter constructor called setPresenter, and
        // this line depends on that.
        mPresenter.onDestroyPresenter();
    }

    private WalletPaymentManagementContract.Presenter mPresenter;

    @Override
    public void setPresenter(WalletPaymentManagementContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
