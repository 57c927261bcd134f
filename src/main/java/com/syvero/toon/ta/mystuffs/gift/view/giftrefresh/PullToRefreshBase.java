/*
 * Wraps the common pull-to-refresh base in a Mode enum and a single listener. setMode turns the
 * base's two enable switches on or off, and the listener wrapper sends both directions to one
 * callback. Subclasses supply the view and the readiness checks through the base's
 * createRefreshableView, isReadyForPullDown and isReadyForPullUp.
 */
package com.syvero.toon.ta.mystuffs.gift.view.giftrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按 Mode 开关下拉刷新、上拉加载的容器，手势由 common 的 PullToRefreshBase 处理；
 * 两个方向都通知同一个 onRefresh，结束时调用 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        // PULL_FROM_START enables refresh and disables load, PULL_FROM_END does the reverse, and
        // BOTH enables both.
        setPullRefreshEnabled(mode != Mode.PULL_FROM_END);
        setPullLoadEnabled(mode != Mode.PULL_FROM_START);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                // Passes this wrapper rather than refreshView, so the listener gets the
                // gift-package type. Neither branch passes a direction, so the listener cannot
                // tell which pull fired.
                listener.onRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void onRefreshComplete() {
        // Both completion calls are made because onRefresh carries no direction, so the caller
        // cannot choose which one to end.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }
}
