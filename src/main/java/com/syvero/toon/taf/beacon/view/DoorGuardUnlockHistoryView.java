/*
 * Wraps a pull-to-refresh list for the unlock records. The owner supplies the adapter and the
 * refresh listener, and ends each refresh.
 */
package com.syvero.toon.taf.beacon.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 开门记录列表：下拉重新加载，上拉加载下一页
 */
public class DoorGuardUnlockHistoryView {

    private final PullToRefreshListView mListView;

    public DoorGuardUnlockHistoryView(Activity activity) {
        mListView = new PullToRefreshListView(activity);
        // BOTH turns on pull-down and pull-up, which are delivered to the two separate callbacks
        // of OnRefreshListener2.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public View create() {
        return mListView;
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        mListView.setOnRefreshListener(listener);
    }

    /**
     * The refresh indicator keeps showing until this is called after a load.
     */
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }
}
