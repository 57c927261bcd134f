/*
 * Attaches a footer to a RecyclerView only when its adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
package com.syvero.toon.business.contact.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * RecyclerView 的表头表尾
 */
public class RecyclerViewUtils {

    /**
     * 列表的 adapter 是 HeaderAndFooterRecyclerViewAdapter 时，footerView 作为它的表尾
     */
    public static void setFooterView(RecyclerView recyclerView, View footerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any other adapter, or no adapter at all, leaves the list unchanged and raises no error.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).setFooterView(footerView);
        }
    }
}
