/*
 * Cash variant of the trade record page. Taps, long presses and pull-down refreshes from the base
 * list are forwarded to a WalletTradeRecordCashPageListener.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;

/**
 * 钱包流水的现金页
 */
public class WalletTradeRecordCashPageView extends WalletTradeRecordPageView {

    public interface WalletTradeRecordCashPageListener {
        void onCashItemClick(Object obj, int position);

        void onCashLongItemClick(Object obj, int position);

        void refreshCashData();
    }

    private WalletTradeRecordCashPageListener mListener;

    public WalletTradeRecordCashPageView(Context context) {
        super(context);
    }

    public void setListener(WalletTradeRecordCashPageListener listener) {
        mListener = listener;
    }

    @Override
    protected void onItemClick(Object record, int position) {
        // mListener is used with no null check, so setListener must be called before the first
        // tap, long press or refresh.
        mListener.onCashItemClick(record, position);
    }

    @Override
    protected void onItemLongClick(Object record, int position) {
        mListener.onCashLongItemClick(record, position);
    }

    @Override
    protected void onRefresh() {
        mListener.refreshCashData();
    }
}
