/*
 * Lets callers control pulling through two switches instead of choosing a Mode. Each setter
 * recomputes the inherited Mode, so gestures, the threshold and the refreshing flag all still come
 * from the parent class. Subclasses answer isReadyForPullDown and isReadyForPullUp, which feed the
 * parent's start and end checks. A refresh listener declared here is adapted so that callbacks
 * receive this subclass type.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 以"可下拉刷新""可上拉加载"两个开关（而非 Mode）用的下拉刷新容器；手势与刷新状态由
 * common 的 pulltorefresh.PullToRefreshBase 处理，两个开关定下它的 Mode
 */
public abstract class PullToRefreshBase<T extends View> extends com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The defaults (refresh on, load off) match the parent's default PULL_FROM_START, so the Mode
     * is correct even before any setter runs.
     */
    private boolean mPullRefreshEnabled = true;

    private boolean mPullLoadEnabled;

    private boolean mScrollLoadEnabled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    @Override
    protected boolean isReadyForPullStart() {
        return isReadyForPullDown();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isReadyForPullUp();
    }

    /**
     * Adapts the listener to the parent's two-method listener and passes this object, so callbacks
     * get the subclass type rather than the parent type.
     */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        updateMode();
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
        updateMode();
    }

    /**
     * Maps the two switches onto a Mode: refresh on and load on gives BOTH, refresh only gives
     * PULL_FROM_START, load only gives PULL_FROM_END, and neither gives DISABLED.
     */
    private void updateMode() {
        setMode(mPullRefreshEnabled ? (mPullLoadEnabled ? Mode.BOTH : Mode.PULL_FROM_START)
                : (mPullLoadEnabled ? Mode.PULL_FROM_END : Mode.DISABLED));
    }

    /**
     * Only stores the flag for isScrollLoadEnabled; nothing in these classes reads it to change
     * gesture handling.
     */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * 过 delayMillis 毫秒后开始一次下拉刷新（如同用户下拉后松手）
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The Runnable runs on the view's UI thread after the delay. startPullDownRefresh still
        // applies its guards at that moment, so nothing starts if pull-refresh has since been
        // disabled or a refresh is already running.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh();
            }
        }, delayMillis);
    }

    /**
     * Both completion methods clear the same single flag, so either one ends whichever refresh is
     * running.
     */
    public void onPullDownRefreshComplete() {
        super.onRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        super.onRefreshComplete();
    }
}
