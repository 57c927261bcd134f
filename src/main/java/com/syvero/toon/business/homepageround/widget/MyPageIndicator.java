/*
 * Keeps one small dot child per page and marks the current page's dot as selected, leaving the
 * drawable to show that state. setPageCount rebuilds the dots only when the count changes, then
 * reapplies the remembered current page.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 页指示器：每页一个点，当前页的点选中；只有一页时不显示
 */
public class MyPageIndicator extends LinearLayout {

    private int mCurrent;

    public MyPageIndicator(Context context) {
        this(context, null);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        if (getChildCount() != count) {
            removeAllViews();
            // Each dot is 6dp square with 3dp margins on either side, so neighbouring dots sit 6dp
            // apart.
            int size = ScreenUtil.dp2px(6);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(R.drawable.page_indicator_dot);
                LayoutParams params = new LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                addView(dot, params);
            }
        }
        // Hidden for zero or one page.
        setVisibility(count > 1 ? VISIBLE : GONE);
        // Reapplies the selection to freshly built dots; if mCurrent is past the last dot, none is
        // selected.
        setCurrentPage(mCurrent);
    }

    public void setCurrentPage(int page) {
        mCurrent = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
        }
    }
}
