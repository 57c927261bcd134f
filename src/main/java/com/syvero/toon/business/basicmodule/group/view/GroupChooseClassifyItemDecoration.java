/*
 * Every item, including those in the last column and row, gets a 1px right and bottom offset, so
 * the outer edges also show a line.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分类表格的格子之间留 1px 的缝，露出底色作分割线
 */
public class GroupChooseClassifyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 1, 1);
    }
}
