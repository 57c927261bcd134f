/*
 * Backs a list of discovery results with plain TextViews, one per DiscoveryListBean. The list
 * passed in is held by reference and not copied, so the caller changes it and then notifies the
 * adapter.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;

import java.util.List;

/**
 * 发现（周边、搜索）结果的列表：每行是结果的名片（或群组）名，行的 tag 是它的位置
 */
public class DiscoveryHomeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DiscoveryListBean> mList;

    public DiscoveryHomeAdapter(Context context, List<DiscoveryListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any results arrive.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 越界时为 null
     */
    @Override
    public DiscoveryListBean getItem(int position) {
        return position >= 0 && position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setId(R.id.socialVicinityNode);
        // The tag holds the row position, so click code that reads the view can find the bean
        // again through getItem.
        view.setTag(position);
        DiscoveryListBean bean = getItem(position);
        // Shows the feed title when the bean has a feed, and falls back to the raw feedId
        // otherwise.
        view.setText(bean.getFeed() != null ? bean.getFeed().getTitle() : bean.getFeedId());
        return view;
    }
}
