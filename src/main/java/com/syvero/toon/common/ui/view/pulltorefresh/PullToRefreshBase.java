/*
 * A vertical LinearLayout wraps one scrollable child, built by the subclass in
 * createRefreshableView. It claims a vertical drag in onInterceptTouchEvent when Mode allows that
 * direction and the subclass reports the child at its top or bottom edge. On release, onTouchEvent
 * fires the listener if the drag went past 60dp, then sets mRefreshing. That flag blocks any
 * further drag or trigger until the caller invokes onRefreshComplete.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 可以下拉刷新、上拉加载的容器：Mode 定下哪个方向可拉。内容在顶部时往下拉过 60dp 再松手通知下拉，
 * 在底部时往上拉同样的距离通知上拉；刷新结束由调用方 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 两个方向的拉动都通知 onRefresh
     */
    public interface OnRefreshListener<V extends View> {

        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;

    private OnRefreshListener2<T> mListener;

    /**
     * The default allows only pulling down from the top.
     */
    private Mode mMode = Mode.PULL_FROM_START;

    /**
     * Set when a refresh starts and cleared only by onRefreshComplete; while it is true, drags are
     * not intercepted and releases trigger nothing.
     */
    private boolean mRefreshing;

    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent, so every drag distance is measured from
     * the first touch point.
     */
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Wraps a single-callback listener so that both directions call onRefresh. It replaces any
     * listener set earlier, whichever overload set it.
     */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        mListener = new OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }
        };
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    private boolean canPullStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean canPullEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A ViewGroup sees ACTION_DOWN here before the child does. Returning false leaves the tap
        // to the child, so list item clicks still work.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = event.getY() - mDownY;
            // && binds tighter than ||, so this is two alternatives: a downward drag (dy > 0) at
            // the top with pull-start allowed, or an upward drag at the bottom with pull-end
            // allowed.
            return dy > 0 && canPullStart() && isReadyForPullStart() || dy < 0 && canPullEnd() && isReadyForPullEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release matters; moves are consumed without visual feedback. With no listener,
        // nothing ever starts refreshing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null) {
            float dy = event.getY() - mDownY;
            // The threshold is in pixels. At density 3, 60dp is 180px, so a release 200px below
            // the touch point triggers a pull-down and a release 150px below does not.
            int threshold = ScreenUtil.dp2px(60);
            if (dy > threshold && canPullStart()) {
                mRefreshing = true;
                mListener.onPullDownToRefresh(this);
            } else if (-dy > threshold && canPullEnd()) {
                mRefreshing = true;
                mListener.onPullUpToRefresh(this);
            }
        }
        // Returns true for every event, so once the drag is intercepted the rest of the gesture
        // stays here.
        return true;
    }

    /**
     * 开始一次下拉刷新，如同用户下拉后松手（可下拉、不在刷新中时）
     */
    public void startPullDownRefresh() {
        // Applies the same guards as a real release, so this call does nothing mid-refresh,
        // without a listener, or when the Mode forbids pulling down.
        if (!mRefreshing && mListener != null && canPullStart()) {
            mRefreshing = true;
            mListener.onPullDownToRefresh(this);
        }
    }
}
