/*
 * Shows one adapter view at a time, reusing the current child as convertView, and can advance
 * itself on a main-thread timer. mPosition keeps growing as it auto-advances. The adapter receives
 * that raw position, while the indicator receives it modulo mSideBuffer. startAutoFlowTimer and
 * stopAutoFlowTimer toggle the loop, and detaching from the window stops it.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 轮播图：显示适配器的当前一项，定时换到下一项；sideBuffer 是真实的项数，指示器按它显示当前项
 */
public class ViewFlow extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Adapter mAdapter;

    private CircleFlowIndicator mIndicator;

    private int mSideBuffer = 1;

    private int mPosition;

    private long mTimeSpan = 3000;

    private boolean mAutoFlow;

    private final Runnable mFlow = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself only while auto flow is on and the adapter has items;
            // otherwise the loop ends until startAutoFlowTimer is called again.
            if (mAutoFlow && mAdapter != null && mAdapter.getCount() > 0) {
                setSelection(mPosition + 1);
                mHandler.postDelayed(this, mTimeSpan);
            }
        }
    };

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(mPosition);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
    }

    public void setmSideBuffer(int sideBuffer) {
        // Clamped to at least 1 so the modulo in setSelection never divides by zero.
        mSideBuffer = Math.max(1, sideBuffer);
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setSelection(int position) {
        mPosition = position;
        if (mIndicator != null) {
            // Example: with mSideBuffer 3, positions 3, 4 and 5 light dots 0, 1 and 2. The
            // indicator is updated even when no adapter is set.
            mIndicator.setCurrent(position % mSideBuffer);
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        // The adapter must accept any position it is given, including ones past its count, because
        // auto flow keeps incrementing.
        View view = mAdapter.getView(position, old, this);
        // When the adapter returns the old child reused, nothing is removed or re-added.
        if (view != old) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Removing first keeps repeated starts from running two loops at once.
        mHandler.removeCallbacks(mFlow);
        mHandler.postDelayed(mFlow, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mFlow);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoFlowTimer();
        super.onDetachedFromWindow();
    }
}
