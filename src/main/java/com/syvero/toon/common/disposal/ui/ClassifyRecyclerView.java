/*
 * A FrameLayout that creates one vertical RecyclerView and fills itself with it. Adapters go
 * straight to that list, and a flag records whether the letter index should show.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按首字母分组的列表：一个 RecyclerView，可显示首字母索引
 */
public class ClassifyRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;

    private boolean mShowLetter;

    public ClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets the adapter exactly as setAdapter does; an adapter that wraps another is passed in
     * whole.
     */
    public void setWrapperAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void showLetterView(boolean show) {
        mShowLetter = show;
    }

    /**
     * The flag alone is not enough: this view must also be VISIBLE, so a hidden list reports
     * false.
     */
    public boolean isLetterViewShown() {
        return mShowLetter && getVisibility() == View.VISIBLE;
    }
}
