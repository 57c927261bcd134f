/*
 * Puts one footer row after the rows of a wrapped RecyclerView adapter. Counts, view types, holder
 * creation and binding for the first positions go to the inner adapter, and the last position
 * shows the footer view when one is set. A data observer on the inner adapter repeats each of its
 * changes here with the same positions, which holds because the footer only ever follows the inner
 * rows.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * 给一个 RecyclerView.Adapter 加上表尾：表尾是最后一行，其余各行交给被包装的 adapter；
 * 被包装的 adapter 的数据变化同样通知到这里
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned for the footer position. The inner adapter's own view types are passed through
     * unchanged, so it must never use this value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    private View mFooterView;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Adding or removing a footer changes the item count by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    private int getFooterCount() {
        return mFooterView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 inner items and a footer, positions 0 to 2 get the inner types and position 3
        // gets TYPE_FOOTER. Without a footer, position 3 is never asked for.
        return position < mInnerAdapter.getItemCount() ? mInnerAdapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so the footer is taken out of any parent it still
            // has, for example when a new holder is made for it after a refresh.
            if (mFooterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            // RecyclerView.LayoutParams so that the layout manager accepts the view; it fills the
            // width and wraps its height.
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder needs no binding, because its view is shown as it was set.
        if (position < mInnerAdapter.getItemCount()) {
            // 经带 payloads 的方法绑定，被包装的 BaseRecyclerAdapter 才记下绑定的位置
            mInnerAdapter.onBindViewHolder(holder, position, Collections.emptyList());
        }
    }
}
