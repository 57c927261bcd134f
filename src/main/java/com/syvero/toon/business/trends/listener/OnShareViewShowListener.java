/*
 * Callback pair: onShow for success, onShowErr receiving the failure's Throwable.
 */
package com.syvero.toon.business.trends.listener;

/**
 * 共享视图的展示监听器
 */

public interface OnShareViewShowListener {
    void onShow();

    void onShowErr(Throwable throwable);
}
