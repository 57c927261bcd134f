/*
 * Loads both trade record tabs through the same loadRecords path, which differs only by coin type.
 * That type sets the request's coinType and also decides which set of view callbacks gets the
 * result. All requests share one CompositeSubscription, so onDestroyPresenter cancels every load
 * in flight and clears the view, and the null checks drop any late callbacks. Taps open the order
 * detail screen through IPayProvider, and long presses on either tab open the same action dialog.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;

import com.syvero.toon.business.toonpay.bean.TNPGetListTradeInput;
import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletTradeRecordContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 钱包流水：每页取第一页的交易记录（WalletConfig.WALLET_TRADE_ORDER_FETCH_*）；点一条打开订单详情，
 * 长按一条给出操作框
 */
public class WalletTradeRecordPresenter implements WalletTradeRecordContract.Presenter {

    private WalletTradeRecordContract.View mView;
    /**
     * Once it is unsubscribed, RxJava cancels anything added later at once, so loads started after
     * onDestroyPresenter never deliver.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public WalletTradeRecordPresenter(WalletTradeRecordContract.View view) {
        mView = view;
    }

    @Override
    public void loadData() {
        // Both tabs load in parallel, and their callbacks never touch each other's views.
        refreshToonPayData();
        refreshCashData();
    }

    @Override
    public void refreshCashData() {
        loadRecords(WalletConfig.WALLET_COINTYPE_CASH);
    }

    @Override
    public void refreshToonPayData() {
        loadRecords(WalletConfig.WALLET_COINTYPE_TOONPAY);
    }

    private void loadRecords(final String coinType) {
        // Any coin type other than the cash constant is treated as the TOONPAY tab.
        final boolean cash = WalletConfig.WALLET_COINTYPE_CASH.equals(coinType);
        TNPGetListTradeInput input = new TNPGetListTradeInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setCoinType(coinType);
        // Every call uses the same starting page and size, so each refresh requests the same first
        // page again.
        input.setPageNo(WalletConfig.WALLET_TRADE_ORDER_FETCH_BEGIN);
        input.setPageSize(WalletConfig.WALLET_TRADE_ORDER_FETCH_NUM);
        mSubscription.add(WalletService.getInstance().getListTrade(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNTResponseOrderTradeRecord>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            if (cash) {
                                mView.cashCompleteRefreshing();
                            } else {
                                mView.toonPayCompleteRefreshing();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The refresh state is ended before the error view is shown.
                            if (cash) {
                                mView.cashCompleteRefreshing();
                                mView.setCashNetErrorView();
                            } else {
                                mView.toonPayCompleteRefreshing();
                                mView.setToonPayNetErrorView();
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNTResponseOrderTradeRecord> records) {
                        // A null list sets no data, but onCompleted still ends the refresh.
                        if (mView != null && records != null) {
                            if (cash) {
                                mView.setCashData(records);
                            } else {
                                mView.setToonPayData(records);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onCashItemClick(Object obj, int position) {
        openOrderDetail(obj);
    }

    @Override
    public void onToonPayItemClick(Object obj, int position) {
        openOrderDetail(obj);
    }

    private void openOrderDetail(Object obj) {
        IPayProvider payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
        // Items that are not trade records are ignored, and so is a missing provider; the
        // logged-in user id goes as fromId.
        if (obj instanceof TNTResponseOrderTradeRecord && payProvider != null) {
            payProvider.openWalletOrderDetailActivity((Activity) mView.getContext(), (TNTResponseOrderTradeRecord) obj,
                    SharedPreferencesUtil.getInstance().getUserId());
        }
    }

    @Override
    public void onCashLongItemClick(Object obj, int position) {
        // Cash long presses reuse the TOONPAY handler, so both tabs show the same dialog.
        onToonPayLongItemClick(obj, position);
    }

    @Override
    public void onToonPayLongItemClick(Object obj, int position) {
        // Items that are not trade records show nothing.
        if (obj instanceof TNTResponseOrderTradeRecord) {
            mView.showDialog((TNTResponseOrderTradeRecord) obj);
        }
    }

    /**
     * 钱包的服务没有取消订单的请求：只记下日志，记录不变
     */
    @Override
    public void delPayOrder(TNTResponseOrderTradeRecord tradeRecord) {
        // tradeRecord must be non-null, since its paySerial is read for the log line.
        ToonLog.log_w("WalletTradeRecordPresenter", "no service cancels the order " + tradeRecord.paySerial);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mSubscription.unsubscribe();
    }
}
