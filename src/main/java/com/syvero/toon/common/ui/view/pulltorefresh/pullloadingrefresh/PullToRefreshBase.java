package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 可以下拉刷新、上拉加载的容器：里面是一个可滚动的 View。内容在顶部时往下拉过一段距离（60dp）再松手，
 * 通知下拉刷新；开着上拉加载时在底部往上拉同样的距离，通知上拉加载。刷新结束由调用方通知
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;

    private OnRefreshListener<T> mListener;

    private boolean mPullRefreshEnabled = true;

    private boolean mPullLoadEnabled;

    private boolean mScrollLoadEnabled;

    private boolean mRefreshing;

    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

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
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && mPullRefreshEnabled && mListener != null) {
                    mRefreshing = true;
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        mRefreshing = false;
    }

    public void onPullUpRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = event.getY() - mDownY;
            return dy > 0 && mPullRefreshEnabled && isReadyForPullDown() || dy < 0 && mPullLoadEnabled && isReadyForPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null) {
            float dy = event.getY() - mDownY;
            int threshold = ScreenUtil.dp2px(60);
            if (dy > threshold && mPullRefreshEnabled) {
                mRefreshing = true;
                mListener.onPullDownToRefresh(this);
            } else if (-dy > threshold && mPullLoadEnabled) {
                mRefreshing = true;
                mListener.onPullUpToRefresh(this);
            }
        }
        return true;
    }
}
