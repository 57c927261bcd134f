/*
 * A horizontally scrolling RecyclerView whose GridLayoutManager fills PAGE_ROWS rows per column
 * before moving across. Item clicks come from a click listener placed on each child while it is
 * attached, and are reported by adapter position. Whenever the adapter, the indicator or the
 * scroll position changes, updateIndicator recomputes the page count from the item count. It also
 * recomputes the current page from the scroll offset and pushes both to the MyPageIndicator.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 分页的应用格子：每页 PAGE_COLUMNS 列、PAGE_ROWS 行，横着翻页；页指示器显示页数与当前页。
 * 数据不满一页时，适配器用 getEmpty 的空格补齐
 */
public class PageGridView extends RecyclerView {

    public static final int PAGE_COLUMNS = 4;

    public static final int PAGE_ROWS = 2;

    private OnItemClickListener mOnItemClickListener;

    private MyPageIndicator mPageIndicator;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a horizontal orientation the span count is the number of rows, so items fill each
        // column top to bottom, then the next column.
        setLayoutManager(new GridLayoutManager(context, PAGE_ROWS, HORIZONTAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time so a recycled view reports its
                        // current item; NO_POSITION, seen while the adapter is changing, is
                        // ignored.
                        int position = getChildAdapterPosition(v);
                        if (mOnItemClickListener != null && position != NO_POSITION) {
                            mOnItemClickListener.onItemClick(PageGridView.this, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Clears the listener so a detached child keeps no reference back to this grid.
                view.setOnClickListener(null);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateIndicator();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPageIndicator(MyPageIndicator indicator) {
        mPageIndicator = indicator;
        updateIndicator();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        updateIndicator();
    }

    private void updateIndicator() {
        if (mPageIndicator == null || getAdapter() == null) {
            return;
        }
        int pageSize = PAGE_COLUMNS * PAGE_ROWS;
        // Ceiling division by the page size of 8. Example: 9 items give (9+7)/8 = 2 pages, 8 items
        // give 1, and 0 items give 0.
        int pages = (getAdapter().getItemCount() + pageSize - 1) / pageSize;
        // Before layout the width is 0, so 1 is used to avoid dividing by zero; the scroll offset
        // is 0 at that point anyway.
        int width = getWidth() > 0 ? getWidth() : 1;
        mPageIndicator.setPageCount(pages);
        // The page index is the number of full view widths scrolled. Example: width 1080 and
        // offset 1100 give page 1.
        mPageIndicator.setCurrentPage(computeHorizontalScrollOffset() / width);
    }

    public interface OnItemClickListener {
        void onItemClick(PageGridView pageGridView, int position);
    }

    /**
     * 分页格子的适配器：getData 是所有格子，getEmpty 是补齐一页用的空格
     */
    public abstract static class PagingAdapter<VH extends ViewHolder> extends Adapter<VH> {

        public abstract List getData();

        public abstract Object getEmpty();
    }
}
