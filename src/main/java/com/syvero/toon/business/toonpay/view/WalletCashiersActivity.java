/*
 * Lists payment types through a WalletCashiersAdapter. The presenter is created with this view,
 * pushes rows through updataListView and receives row taps by position. The header back button
 * closes the screen directly, and on destroy the presenter is released and dropped.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletCashiersAdapter;
import com.syvero.toon.business.toonpay.bean.WalletCashiersBean;
import com.syvero.toon.business.toonpay.contract.WalletCashiersContract;
import com.syvero.toon.business.toonpay.presenter.WalletCashiersPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 收银台：列出支付渠道，点选一个
 */
public class WalletCashiersActivity extends BaseTitleActivity implements WalletCashiersContract.View {

    private WalletCashiersContract.Presenter mPresenter;
    private ListView mPayTypeList;
    private WalletCashiersAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.wallet_cashiers_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen at once; the presenter is not consulted.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_wallet_cashiers, null);
        mPayTypeList = (ListView) view.findViewById(R.id.lv_pay_type);
        // The list starts with no data; rows appear only after the presenter calls updataListView.
        mAdapter = new WalletCashiersAdapter(this, null);
        mPayTypeList.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new WalletCashiersPresenter(this);
    }

    @Override
    public void setViewListener() {
        mPayTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed, so the presenter must index into the same list it
                // last pushed.
                mPresenter.onItemClick(position);
            }
        });
    }

    @Override
    public void updataListView(List<WalletCashiersBean> data) {
        mAdapter.setNotifyData(data);
    }

    @Override
    public void setPresenter(WalletCashiersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the clearing let a repeated call, or a destroy before
        // initDataForActivity, pass without error. Clearing also drops the reference to the
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
