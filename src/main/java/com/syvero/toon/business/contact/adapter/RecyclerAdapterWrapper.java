/*
 * Wraps another adapter and lays out rows as head views, then either the inner rows or the empty
 * view, then foot views. Positions are mapped between this adapter and the inner one, and each
 * extra view is given its own view type. The wrapper listens to every change in the inner adapter
 * and answers each with a full refresh. release cuts that link and drops all views.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一个列表适配器加上头部 View：头部排在最前，其后是被包的适配器的各行
 * (then the foot views; with no rows, the empty view stands between the heads and the feet)
 */
public class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Extra-view types start here and count upward, one per view, so they stay clear of ordinary
     * small inner types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private RecyclerView.Adapter mAdapter;

    private final List<View> mHeaders = new ArrayList<>();

    private final List<View> mFooters = new ArrayList<>();

    private View mEmptyView;

    /**
     * Grows as views are first typed and shrinks only in release, so a view's type index stays
     * fixed once given.
     */
    private final List<View> mTypedViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mObserver);
    }

    public void addHeaderView(View view) {
        // A null or duplicate view is ignored, so a view appears at most once among the heads;
        // addFootView follows the same rule.
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaders.size();
    }

    public void addFootView(View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Shown in place of the rows while the wrapped adapter has none.
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
        notifyDataSetChanged();
    }

    private int rowCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private boolean showsEmpty() {
        // The empty view shows only when one is set and the inner adapter has no rows. After
        // release, rowCount is 0.
        return mEmptyView != null && rowCount() == 0;
    }

    /**
     * The extra views in order: heads, the empty view when it shows, feet.
     */
    private List<View> extraViews() {
        List<View> views = new ArrayList<>(mHeaders);
        if (showsEmpty()) {
            views.add(mEmptyView);
        }
        views.addAll(mFooters);
        return views;
    }

    public void release() {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter = null;
        }
        mHeaders.clear();
        mFooters.clear();
        mEmptyView = null;
        mTypedViews.clear();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return typeOf(mHeaders.get(position));
        }
        // With 2 heads, 3 rows and 1 foot, positions 0 and 1 are heads and 2 to 4 map to inner
        // rows 0 to 2. Position 5 gives extraViews index 5 - 3 = 2, the foot. With no rows and an
        // empty view, position 2 gives index 2, the empty view.
        int rows = showsEmpty() ? 0 : rowCount();
        if (position < mHeaders.size() + rows) {
            return mAdapter.getItemViewType(position - mHeaders.size());
        }
        return typeOf(extraViews().get(position - rows));
    }

    /**
     * Each extra view keeps one view type for good, so a recycled holder never shows another view.
     */
    private int typeOf(View view) {
        if (!mTypedViews.contains(view)) {
            mTypedViews.add(view);
        }
        // The type is MIN_VALUE plus the view's index in mTypedViews. onCreateViewHolder reverses
        // this to find the view.
        return TYPE_HEADER + mTypedViews.indexOf(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types inside the typed range are treated as extra views; every other type is
        // created by the inner adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mTypedViews.size()) {
            View header = mTypedViews.get(viewType - TYPE_HEADER);
            // A view can have only one parent, so it is detached from any earlier parent before it
            // is wrapped.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int rows = showsEmpty() ? 0 : rowCount();
        // Only inner rows are bound, shifted back by the head count. Extra views are shown as they
        // are.
        if (position >= mHeaders.size() && position < mHeaders.size() + rows) {
            mAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    @Override
    public int getItemCount() {
        return extraViews().size() + (showsEmpty() ? 0 : rowCount());
    }
}
