/*
 * Callback that tells the tab whether new trends data exists.
 */
package com.syvero.trends.listener;

/**
 * 动态有新内容时刷新动态标签的蓝点
 */
public interface OnRefreshTrendsTabListener {

    void reFreshTrendsTab(boolean isHaveNewData);
}
