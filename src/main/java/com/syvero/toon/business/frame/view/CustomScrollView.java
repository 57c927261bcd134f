/*
 * Reports every scroll-offset change to one optional listener, passing itself with the new and old
 * offsets.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;

/**
 * 滚动时通知监听的 ScrollView
 */
public class CustomScrollView extends ScrollView {

    private ScrollViewFlingContract scrollViewListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewFlingContract scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so its scroll state is current when the listener is told.
        // With no listener set, the change is simply not forwarded.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
