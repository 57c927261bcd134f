/*
 * Screen for paying one order. The presenter reads the launching intent, then calls back into this
 * view with the order text, the channel codes and the pay button state. Channel codes are kept in
 * mChannels in the same order as the shown names, so a checked row maps straight to a code for
 * confirmPay. Back from the header or the system key, activity results and destruction all go to
 * the presenter, which decides whether the screen closes.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.WalletCashCashierDeskContract;
import com.syvero.toon.business.toonpay.presenter.WalletCashCashierDeskPresenterNew;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台：显示订单（intent 的 buyResult）的商品与金额和可用的支付渠道，选一个渠道确认支付；
 * 返回即取消支付
 */
public class WalletCashCashierDeskActivity extends BaseTitleActivity implements WalletCashCashierDeskContract.View {

    /**
     * Created in initDataForActivity but replaceable through setPresenter; every forwarded event
     * goes to whichever presenter was set last.
     */
    private WalletCashCashierDeskContract.Presenter mPresenter;
    private TextView mBody;
    private TextView mAmount;
    private ListView mChannelList;
    private Button mPay;
    /**
     * Must stay index-aligned with the adapter rows. setChannelList replaces it together with the
     * adapter.
     */
    private List<String> mChannels = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.wallet_cashiers_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackClicked();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_wallet_cash_cashier_desk, null);
        mBody = (TextView) view.findViewById(R.id.tv_cash_desk_body);
        mAmount = (TextView) view.findViewById(R.id.tv_cash_desk_amount);
        mChannelList = (ListView) view.findViewById(R.id.lv_cash_desk_channel);
        mPay = (Button) view.findViewById(R.id.bt_cash_desk_pay);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new WalletCashCashierDeskPresenterNew(this);
        mPresenter.setIntentData(getIntent());
    }

    @Override
    public void setViewListener() {
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVALID_POSITION means no row is checked. Null is then sent as the channel,
                // leaving the no-selection case to the presenter.
                int checked = mChannelList.getCheckedItemPosition();
                mPresenter.confirmPay(checked == ListView.INVALID_POSITION ? null : mChannels.get(checked));
            }
        });
    }

    @Override
    public void setChannelList(List<String> channelList) {
        // The caller's list is stored as given, not copied, so later changes to it by the caller
        // shift which code a checked row maps to.
        mChannels = channelList;
        List<String> names = new ArrayList<>();
        for (String channel : channelList) {
            names.add(getChannelName(channel));
        }
        mChannelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    private String getChannelName(String channel) {
        // Unknown codes fall back to the raw code as the label. Codes must not be null, because a
        // switch on a null String throws.
        switch (channel) {
            case WalletConfig.PAY_CHANNEL_ALIPAY:
                return getString(R.string.cash_zhifubao_hint);
            case WalletConfig.PAY_CHANNEL_WXPAY:
                return getString(R.string.cash_weixin_pay_hint);
            case WalletConfig.PAY_CHANNEL_CHINAPAY:
                return getString(R.string.cash_yinlian_pay_hint);
            case WalletConfig.PAY_CHANNEL_YU_E:
                return getString(R.string.wallet_account_balance);
            default:
                return channel;
        }
    }

    @Override
    public void setPayButtonStatus(boolean boo) {
        mPay.setEnabled(boo);
    }

    @Override
    public String getTitleContent() {
        // Returns "" before the header has been built instead of failing.
        return mHeader == null ? "" : mHeader.getTitleView().getText().toString();
    }

    /**
     * 订单的商品描述与显示金额（元）
     */
    @Override
    public void setData(String... agrs) {
        // Expects at least two values: the body first, then the amount already formatted. Fewer
        // values throw ArrayIndexOutOfBoundsException.
        mBody.setText(agrs[0]);
        mAmount.setText(agrs[1]);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never finishes the screen by itself; closing
        // is left to the presenter.
        mPresenter.onBackClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. The presenter then sees every result, with no request-code filtering
        // here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletCashCashierDeskContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the presenter with no null check, so one must already have been set by
        // initDataForActivity or setPresenter.
        mPresenter.onDestroyPresenter();
    }
}
