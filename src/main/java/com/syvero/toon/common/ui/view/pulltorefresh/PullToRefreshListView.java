/*
 * Makes a ListView the refreshable child and forwards the common list setters to it. It supplies
 * the top and bottom edge tests that the base class uses to decide whether a drag becomes a pull.
 * Those tests are static so that other containers can reuse them.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可以下拉刷新、上拉加载的 ListView；列表的方法交给里面的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are not passed on, so XML attributes style only the container and not the
        // inner list.
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isAtBottom(getRefreshableView());
    }

    public static boolean isAtTop(ListView list) {
        // An empty list counts as at the top. Otherwise the first adapter item must be visible,
        // and its top must not sit above the top padding. With padding 10, a child top of 10
        // passes, while a child top of 4 means the list is scrolled.
        return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public static boolean isAtBottom(ListView list) {
        int count = list.getCount();
        // An empty adapter counts as at the bottom. Otherwise the last item must be visible, and
        // its bottom must lie within the height minus the bottom padding. For example, with height
        // 800 and padding 0, a last child bottom of 800 passes and 812 does not.
        return count == 0 || list.getLastVisiblePosition() == count - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
