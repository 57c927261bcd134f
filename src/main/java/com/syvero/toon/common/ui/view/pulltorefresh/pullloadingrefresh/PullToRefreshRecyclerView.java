/*
 * Uses a RecyclerView as the refreshable child of the two-switch container. It decides top and
 * bottom by whether the list can still scroll, which works with any layout manager.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可以下拉刷新、上拉加载的 RecyclerView：列表不能再往上（往下）滚时即到顶（到底）
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false when no more content lies above, which makes this the
        // top test.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // With direction 1 this is the bottom test. An empty list cannot scroll either way, so it
        // counts as both top and bottom.
        return !getRefreshableView().canScrollVertically(1);
    }
}
