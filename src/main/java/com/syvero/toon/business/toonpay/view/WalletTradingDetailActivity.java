/*
 * Builds the trading-detail screen: a header with a back button and six text views for the trade's
 * details. All six views are bound in onCreateContentView before the presenter is constructed.
 * onDestroy releases the presenter at most once and then clears the field.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletTradingDetailContract;
import com.syvero.toon.business.toonpay.presenter.WalletTradingDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletTradingDetailActivity extends BaseTitleActivity implements WalletTradingDetailContract.View{
    private WalletTradingDetailContract.Presenter mPresenter;
    //交易名称
    private TextView tradingNameTv;
    //交易金额
    private TextView tradingMoneyTv;
    //交易单号
    private TextView tradingOrderTv;
    //专业订单号
    private TextView professionOrderTv;
    //下单时间
    private TextView orderTimeTv;
    //当前状态
    private TextView currentStatusTv;

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle(getResources().getString(R.string.wallet_trading_detail_title));
        headBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return headBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_wallet_trading_detail, null);
        tradingNameTv = (TextView) view.findViewById(R.id.tv_trading_name);
        tradingMoneyTv = (TextView) view.findViewById(R.id.tv_trading_money);
        tradingOrderTv = (TextView) view.findViewById(R.id.tv_trading_order);
        professionOrderTv = (TextView) view.findViewById(R.id.tv_profession_order);
        orderTimeTv = (TextView) view.findViewById(R.id.tv_order_time);
        currentStatusTv = (TextView) view.findViewById(R.id.tv_current_status);
        // Created last, once the whole layout is inflated and bound. The field may be written
        // again if the presenter calls setPresenter during construction.
        mPresenter = new WalletTradingDetailPresenter(this);
        return view;
    }

    @Override
    public void setPresenter(WalletTradingDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the clearing below make release happen at most once, and they skip
        // release entirely if no presenter was ever set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

}
