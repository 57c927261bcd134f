/*
 * Callback that tells a listener to refresh the trends tab, passing the isRefresh flag through.
 */
package com.syvero.toon.business.trends.contract;

/**
 * 状态更新回调接口
 */

public interface OnRefreshTrendsTabListener {

    void reFreshTrendsTab(boolean isRefresh);
}
