/*
 * Uses a plain ListView as the refreshable child for the two-switch container. Its edge tests
 * delegate to the static helpers of the Mode-based list, so both list containers agree on what
 * counts as top and bottom.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以下拉刷新的 ListView（两个开关的用法）；是否到顶、到底与 pulltorefresh 的 PullToRefreshListView 相同
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // As in the Mode-based list, the attrs do not reach the inner ListView.
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Feeds the parent's isReadyForPullStart; an empty list counts as at the top.
        return isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtBottom(getRefreshableView());
    }

    /**
     * Kept static and delegating, so callers of this package get the same results as the other
     * list class.
     */
    public static boolean isAtTop(ListView list) {
        return com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView.isAtTop(list);
    }

    public static boolean isAtBottom(ListView list) {
        return com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView.isAtBottom(list);
    }
}
