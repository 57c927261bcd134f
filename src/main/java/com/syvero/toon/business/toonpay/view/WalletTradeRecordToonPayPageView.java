/*
 * TOONPAY variant of the trade record page. Taps, long presses and pull-down refreshes from the
 * base list are forwarded to a WalletTradeRecordToonPayPageListener.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;

/**
 * 钱包流水的 TOONPAY 币页
 */
public class WalletTradeRecordToonPayPageView extends WalletTradeRecordPageView {

    public interface WalletTradeRecordToonPayPageListener {
        void onToonPayItemClick(Object obj, int position);

        void onToonPayLongItemClick(Object obj, int position);

        void refreshToonPayData();
    }

    private WalletTradeRecordToonPayPageListener mListener;

    public WalletTradeRecordToonPayPageView(Context context) {
        super(context);
    }

    public void setListener(WalletTradeRecordToonPayPageListener listener) {
        mListener = listener;
    }

    @Override
    protected void onItemClick(Object record, int position) {
        // mListener is used with no null check, so setListener must be called before the first
        // tap, long press or refresh reaches these overrides.
        mListener.onToonPayItemClick(record, position);
    }

    @Override
    protected void onItemLongClick(Object record, int position) {
        mListener.onToonPayLongItemClick(record, position);
    }

    @Override
    protected void onRefresh() {
        mListener.refreshToonPayData();
    }
}
