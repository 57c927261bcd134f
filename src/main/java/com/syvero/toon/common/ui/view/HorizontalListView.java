/*
 * Creates every adapter item at once and places them side by side in a LinearLayout inside a
 * scroll view. There is no view recycling and no watching of adapter changes, so setAdapter must
 * be called again whenever the data changes.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：适配器的每一项排成一行；点一项交给 OnItemClickListener（parent 为 null）
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mItems;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        addView(mItems);
    }

    public void setAdapter(ListAdapter adapter) {
        mItems.removeAllViews();
        // Each item view is created fresh with a null convertView, so all items exist at the same
        // time.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Position and id are captured when the views are built. A click reports these values,
            // not the adapter's current state.
            final int position = i;
            final long id = adapter.getItemId(i);
            View item = adapter.getView(i, null, mItems);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter.
                    if (mOnItemClickListener != null) {
                        // parent is null because no AdapterView exists here, so listeners must not
                        // use it.
                        mOnItemClickListener.onItemClick(null, v, position, id);
                    }
                }
            });
            mItems.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
