/*
 * Shows trade records on two pages of a pager, a ToonPay page and a cash page, with two tab labels
 * above them. initView creates the page views and adds them to containViews in the order ToonPay
 * then cash, which fixes index 0 and index 1 for the adapter, the tab clicks and the tab colours.
 * initDataForActivity creates the presenter, attaches the adapter, selects page 0 and starts
 * loading. Loaded data, refresh completion and network errors come back through the set, complete
 * and error methods, each routed to one page. Item clicks, long clicks and refresh requests flow
 * the other way, from the pages through this activity to the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletRecordPagerAdapter;
import com.syvero.toon.business.toonpay.contract.WalletTradeRecordContract;
import com.syvero.toon.business.toonpay.presenter.WalletTradeRecordPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

import java.util.ArrayList;
import java.util.List;

public class WalletTradeRecordActivity extends BaseTitleActivity implements WalletTradeRecordContract.View,
        View.OnClickListener, WalletTradeRecordCashPageView.WalletTradeRecordCashPageListener,WalletTradeRecordToonPayPageView.WalletTradeRecordToonPayPageListener{

    /**
     * Assigned in initDataForActivity from the constructor's result, since setPresenter ignores
     * its argument. Any method that calls it must run after that point.
     */
    private WalletTradeRecordContract.Presenter mPresenter;
    private WalletTradeRecordCashPageView recordCashView;
    private WalletTradeRecordToonPayPageView recordToonPayView;
    private TextView typeCash;
    private TextView typeToonPay;
    private NoSlideViewPager viewPager;
    /**
     * Holds the page views in pager order, and the adapter reads them from this same list. Its
     * size is also the divisor in onPageSelected.
     */
    private List<RelativeLayout> containViews = new ArrayList<>();
    /**
     * Kept as a field so the dialog's own item listener can dismiss it and onDestroy can close it.
     */
    private ListMessageDialog listMessageDialog;

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle(R.string.wallet_rmb_record);
        headBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return headBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new WalletTradeRecordPresenter(this);

        WalletRecordPagerAdapter pagerAdapter = new WalletRecordPagerAdapter(getContext(), containViews);
        viewPager.setAdapter(pagerAdapter);
        // The colours below match case 0 of onPageSelected and are set directly, so the tabs fit
        // page 0 without depending on a page-change callback for the first display.
        viewPager.setCurrentItem(0);
        typeCash.setTextColor(getResources().getColor(R.color.c1));
        typeToonPay.setTextColor(getResources().getColor(R.color.c11));

        // Loading starts only after the adapter is attached. Data arriving through setCashData or
        // setToonPayData therefore lands in page views that are already in the pager.
        mPresenter.loadData();
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_wallet_trade_record, null);
        typeToonPay = (TextView) view.findViewById(R.id.wallet_trade_type_toonpay);
        typeCash = (TextView) view.findViewById(R.id.wallet_trade_type_cash);

        viewPager = (NoSlideViewPager) view.findViewById(R.id.wallet_trade_view_pager);
        recordCashView = new WalletTradeRecordCashPageView(this);
        recordToonPayView = new WalletTradeRecordToonPayPageView(this);
        // This add order defines the pager indices: ToonPay is 0 and cash is 1, which is what
        // onClick selects for each tab.
        containViews.add(recordToonPayView);
        containViews.add(recordCashView);
        initListener();
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        initListener();
    }

    private void initListener() {
        // Each page wires its own internal listeners first, then receives this activity as the
        // target for its item clicks, long clicks and refresh requests.
        recordToonPayView.initListener();
        recordCashView.initListener();
        recordCashView.setListener(this);
        recordToonPayView.setListener(this);
        typeCash.setOnClickListener(this);
        typeToonPay.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // There are exactly two pages, so position % 2 only selects case 0 or 1. Page 0 is
                // the pay page, so case 0 highlights typeToonPay in c11.
                switch (position % containViews.size()) {
                    case 0:
                        typeCash.setTextColor(getResources().getColor(R.color.c1));
                        typeToonPay.setTextColor(getResources().getColor(R.color.c11));
                        break;
                    case 1:
                        typeCash.setTextColor(getResources().getColor(R.color.c11));
                        typeToonPay.setTextColor(getResources().getColor(R.color.c1));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public String getTitleContent() {
        TextView title = null;
        if (mHeader != null) {
            title = mHeader.getTitleView();
            return title != null ? title.getText().toString() : "";
        }
        return "";
    }

    @Override
    public void showDialog(final TNTResponseOrderTradeRecord tradeRecord) {
        // Offers a single option, the cancel string. Choosing it asks the presenter to delete
        // tradeRecord, and any choice closes the dialog. Each call builds a new dialog and
        // overwrites the field.
        listMessageDialog = new ListMessageDialog(this, new ListMessageDialog.OnListMessageListener() {
            @Override
            public void onItemClickListener(String content) {
                if (getResources().getString(R.string.moments_cancel).equals(content)) {
                    mPresenter.delPayOrder(tradeRecord);
                }
                // Reads the field at click time, when it already refers to the dialog built above,
                // unless onDestroy has cleared it.
                if (listMessageDialog != null && listMessageDialog.isShowing()) {
                    listMessageDialog.dismiss();
                }
            }
        }, getResources().getString(R.string.moments_cancel));
        listMessageDialog.show();
    }

    @Override
    public void setCashData(List<TNTResponseOrderTradeRecord> lists) {
        recordCashView.setData(lists);
    }

    @Override
    public void setToonPayData(List<TNTResponseOrderTradeRecord> lists) {
        recordToonPayView.setData(lists);
    }

    @Override
    public void cashCompleteRefreshing() {
        recordCashView.completeRefreshing();
    }

    @Override
    public void toonPayCompleteRefreshing() {
        recordToonPayView.completeRefreshing();
    }

    @Override
    public void setCashNetErrorView() {
        recordCashView.setNetErrorView();
    }

    @Override
    public void setToonPayNetErrorView() {
        recordToonPayView.setNetErrorView();
    }

    @Override
    public void setPresenter(WalletTradeRecordContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window. So it is
        // dismissed first and the reference is then dropped.
        if (listMessageDialog != null && listMessageDialog.isShowing()) {
            listMessageDialog.dismiss();
        }
        listMessageDialog = null;
        // Relies on initDataForActivity having created the presenter.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; the colours change in onPageSelected. For example,
        // tapping cash while on page 0 selects page 1, case 1 swaps the colours, and tapping the
        // tab already shown changes nothing.
        switch (v.getId()) {
            case R.id.wallet_trade_type_toonpay: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.wallet_trade_type_cash: {
                viewPager.setCurrentItem(1);
                break;
            }
        }
    }

    @Override
    public void onCashItemClick(Object obj, int position) {
        // This method and the five below pass page events straight to the presenter, which decides
        // how to handle them.
        mPresenter.onCashItemClick(obj, position);
    }

    @Override
    public void onCashLongItemClick(Object obj, int position) {
        mPresenter.onCashLongItemClick(obj, position);
    }

    @Override
    public void refreshCashData() {
        mPresenter.refreshCashData();
    }

    @Override
    public void onToonPayItemClick(Object obj, int position) {
        mPresenter.onToonPayItemClick(obj, position);
    }

    @Override
    public void onToonPayLongItemClick(Object obj, int position) {
        mPresenter.onToonPayLongItemClick(obj, position);
    }

    @Override
    public void refreshToonPayData() {
        mPresenter.refreshToonPayData();
    }

}
