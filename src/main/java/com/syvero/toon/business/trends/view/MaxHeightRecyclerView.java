/*
 * A RecyclerView for editing rich trends whose bottom padding can be set so the last items scroll
 * clear of a toolbar. setBottomSpaceHeight replaces only the bottom padding, keeping the other
 * three sides.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 编辑图文动态的列表：底部留出工具栏的高度，内容不被它盖住
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomSpaceHeight(int height) {
        // With clipToPadding off, items still draw through the padded area while scrolling, but
        // the end of the list stops above it. For example, a height of 120 leaves 120 px free
        // below the last item.
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
    }
}
