/*
 * Looks up a child view by id and caches the result in a SparseArray stored as a tag on the row
 * view, so a recycled row calls findViewById once per id.
 */
package com.syvero.toon.common.utils;

import android.util.SparseArray;
import android.view.View;

import com.syvero.toon.R;

/**
 * 列表条目里按 id 查找子 View，并把查到的 View 缓存在条目上，条目复用时不再查找
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cache lives on the row view itself under a fixed tag key, and the first call for a
        // row creates it.
        SparseArray<View> views = (SparseArray<View>) view.getTag(R.id.view_holder_views);
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(R.id.view_holder_views, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // A null lookup result is stored too, but it does not stop the next lookup, because
            // get returns null again and findViewById runs once more.
            views.put(id, child);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller.
        return (T) child;
    }
}
