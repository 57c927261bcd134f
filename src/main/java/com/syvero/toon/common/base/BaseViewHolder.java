/*
 * ViewHolder that looks up child views of its row by id once and caches them in a SparseArray. It
 * also carries the position BaseRecyclerAdapter recorded at the last bind, which the adapter's
 * click handlers read.
 */
package com.syvero.toon.common.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * BaseRecyclerAdapter 的 ViewHolder：按 id 查找并缓存条目里的 View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * 最近一次绑定的数据位置，-1 表示还没有经过基类绑定
     */
    int mBindPosition = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
