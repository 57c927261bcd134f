/*
 * ViewPager that ignores swipe gestures. Both touch hooks return false, yet setCurrentItem still
 * changes pages.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手势滑动翻页的 ViewPager，只由 setCurrentItem 切换页面
 */
public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child pages, so their own controls still
        // respond.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager never starts a drag.
        return false;
    }
}
