/*
 * Shows a wallet's trade records in a pull-to-refresh expandable list, with four tab labels above
 * it and a header whose back button closes the screen. The base activity's hooks build the header,
 * inflate the content and wire the listeners, and initDataForActivity creates the presenter.
 * showViewData receives the group keys and a map from each key to its rows, hands both to the
 * adapter and expands every group. Group clicks are consumed so groups stay open, a row tap asks
 * the presenter for the detail screen, and onDestroy releases the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletTradingAdapter;
import com.syvero.toon.business.toonpay.bean.WalletTradingBean;
import com.syvero.toon.business.toonpay.contract.WalletTradingListContract;
import com.syvero.toon.business.toonpay.presenter.WalletTradingListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.ta.mystuffs.gift.view.giftrefresh.PullToRefreshBase;
import com.syvero.toon.ta.mystuffs.gift.view.giftrefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletTradingListActivity extends BaseTitleActivity implements View.OnClickListener,
        WalletTradingListContract.View, PullToRefreshBase.OnRefreshListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    //交易
    private TextView tradingTv;
    //支付
    private TextView payTv;
    //提现
    private TextView withdrawTv;
    //退款
    private TextView refundTv;

    /**
     * This wrapper owns the pull gesture; the real list inside it is reached with
     * getRefreshableView.
     */
    private PullToRefreshExpandableListView tradingRecordPrelv;
    private ExpandableListView tradingRecordElv;

    /**
     * Created in onCreateContentView with an empty list and map, and refilled through
     * setNotifyDataSetChanged.
     */
    private WalletTradingAdapter tradingAdapter;
    /**
     * Assigned in initDataForActivity or through setPresenter, and set to null in onDestroy after
     * its onDestroyPresenter call.
     */
    private WalletTradingListContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout viewGroup) {
        Header.Builder builder = new Header.Builder(this, viewGroup);
        builder.setTitle(getResources().getString(R.string.wallet_trading_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the event trace engine records it;
                // onClick below follows the same pattern.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_trading_record, null);
        tradingTv = (TextView) contentView.findViewById(R.id.tv_wallet_trading);
        payTv = (TextView) contentView.findViewById(R.id.tv_wallet_pay);
        withdrawTv = (TextView) contentView.findViewById(R.id.tv_wallet_withdraw);
        refundTv = (TextView) contentView.findViewById(R.id.tv_wallet_refund);
        tradingRecordPrelv = (PullToRefreshExpandableListView) contentView.findViewById(R.id.elv_trading_record);
        //设置adapter
        tradingAdapter = new WalletTradingAdapter(this, new ArrayList<>(), new HashMap<>());
        // The adapter goes on the inner ExpandableListView, not on the wrapper.
        tradingRecordElv = tradingRecordPrelv.getRefreshableView();
        tradingRecordElv.setAdapter(tradingAdapter);
        // Only a pull from the end of the list triggers onRefresh, not a pull from the top.
        tradingRecordPrelv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // All four tabs share onClick, which tells them apart by view id.
        tradingTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        refundTv.setOnClickListener(this);
        tradingRecordElv.setOnGroupClickListener(this);
        tradingRecordElv.setOnChildClickListener(this);
        tradingRecordPrelv.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Shows a prompt and ends the refresh at once, so the indicator does not stay active; no
        // data is loaded here.
        ToastUtil.showTextViewPrompt("上拉加载更多");
        tradingRecordPrelv.onRefreshComplete();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //跳转交易详情
        mPresenter.openWalletTradingDetailActivity();
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the group click, so ExpandableListView does not toggle the group
        // and the groups expanded in showViewData stay open.
        return true;
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new WalletTradingListPresenter(this);
    }

    @Override
    public void showViewData(List<String> groupList, HashMap<String, List<WalletTradingBean>> childList) {
        //设置adapter数据刷新
        if (groupList == null || groupList.isEmpty()) {
            // A null or empty group list leaves the previous data on screen rather than clearing
            // it.
            return;
        }
        tradingAdapter.setNotifyDataSetChanged(groupList, childList);
        // Expands every group by index, for example three groups expand positions 0, 1 and 2; this
        // follows the adapter update so those group indexes exist.
        for (int i = 0, count = groupList.size(); i < count; i++) {
            tradingRecordElv.expandGroup(i);
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each tab case first resets all four through initBarView and then highlights the tapped
        // one, so after a tab click exactly one tab looks selected; other ids leave the tabs
        // unchanged.
        switch (v.getId()) {
            case R.id.tv_wallet_trading:
                //切换交易状态
                initBarView();
                tradingTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                tradingTv.setTextColor(getResources().getColor(R.color.c12));
                break;
            case R.id.tv_wallet_pay:
                //切换支付状态
                initBarView();
                payTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                payTv.setTextColor(getResources().getColor(R.color.c12));
                break;
            case R.id.tv_wallet_withdraw:
                //切换提现状态
                initBarView();
                withdrawTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                withdrawTv.setTextColor(getResources().getColor(R.color.c12));
                break;
            case R.id.tv_wallet_refund:
                //切换退款状态
                initBarView();
                refundTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                refundTv.setTextColor(getResources().getColor(R.color.c12));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //初始化控件
    private void initBarView() {
        // Clears the underline drawable and sets the unselected color c9 on every tab; the click
        // cases then apply c12 and the underline to one tab.
        tradingTv.setBackground(null);
        tradingTv.setTextColor(getResources().getColor(R.color.c9));
        payTv.setBackground(null);
        payTv.setTextColor(getResources().getColor(R.color.c9));
        withdrawTv.setBackground(null);
        withdrawTv.setTextColor(getResources().getColor(R.color.c9));
        refundTv.setBackground(null);
        refundTv.setTextColor(getResources().getColor(R.color.c9));
    }

    @Override
    public void setPresenter(WalletTradingListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its work before the reference is dropped; the null check
            // skips this when no presenter is held.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
