/*
 * Plugs an ExpandableListView into the gift pull-to-refresh base, with the base's readiness checks
 * answered by PullToRefreshListView's static helpers.
 */
package com.syvero.toon.ta.mystuffs.gift.view.giftrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

/**
 * 可以下拉刷新、上拉加载的 ExpandableListView；到顶、到底的判断与 PullToRefreshListView 相同
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView list = new ExpandableListView(context);
        // Gives the list the standard android.R.id.list id, so it can be found by that id.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // A pull-down starts only when this list is scrolled to its top.
        return PullToRefreshListView.isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        // A pull-up starts only when this list is scrolled to its bottom.
        return PullToRefreshListView.isAtBottom(getRefreshableView());
    }
}
