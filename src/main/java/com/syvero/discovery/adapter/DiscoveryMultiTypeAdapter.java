/*
 * Base list adapter over BasicMultiTypeBean items, in which each row is an outer LinearLayout
 * wrapping one inner view built by a subclass's buildView. On reuse, getView takes the old inner
 * view out of the wrapper and passes it, with the item's view type as a string, to
 * DiscoveryAdapterCacheManager. The view that comes back goes to buildView as its convertView, and
 * the built view is then tagged with that type. The data methods change the list in place and do
 * not notify, so callers call notifyDataSetChanged afterwards.
 */
package com.syvero.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvero.toon.bean.BasicMultiTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自用BaseAdapter,可通过view_type规则创建对应的视图
 */
public abstract class DiscoveryMultiTypeAdapter<T extends BasicMultiTypeBean> extends BaseAdapter {
    //转换view，将xml转换为view
    protected LayoutInflater mLayoutInflater;

    /**
     * Holds the list given to the constructor, not a copy, so removeAll and remove also change the
     * caller's list.
     */
    protected List<T> mDataList;

    protected Context mContext;

    private DiscoveryAdapterCacheManager mCacheViewManager;

    public DiscoveryMultiTypeAdapter(Context context, List<T> data) {
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDataList = data;
        this.mContext = context;
        this.mCacheViewManager = new DiscoveryAdapterCacheManager();
    }

    /**
     * 用于创建内部View
     * @param convertView 为空时新建LinearLayout作为外层容器
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cacheView = null;
        if (convertView == null) {
            convertView = new LinearLayout(mContext);
        }
        //每次回收所有View
        else {
            // Only the first child is kept; the wrapper is emptied so that it holds at most one
            // inner view after this call.
            ViewGroup vg = (ViewGroup) convertView;
            cacheView = vg.getChildAt(0);
            vg.removeAllViews();
        }
        //实例数据
        T f = getItem(position);
        //判断内部当前的布局是否与数据一致
        View v = mCacheViewManager.findCacheView(cacheView, String.valueOf(f.getViewType()));
        // buildView receives the view found for reuse, or null, as its convertView.
        v = buildView(position, v, parent);
        // A null result leaves the wrapper empty for this row.
        if (v != null) {
            //创建之后
            DiscoveryAdapterCacheManager.syncTag(v, String.valueOf(f.getViewType()));
            ((ViewGroup) convertView).addView(v);
        }
        return convertView;
    }


    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    public void removeAll() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public T remove(int position) {
        // Absent data or an out-of-range position returns null instead of throwing.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.remove(position);
    }

    public void add(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.add(data);
    }

    public void addAll(List<? extends T> data) {
        if (data == null) {
            return;
        }
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.addAll(data);
    }

    @Override
    public T getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    protected abstract View buildView(int position, View convertView, ViewGroup parent);

    public interface BasicViewHolder<TK extends BasicMultiTypeBean> {
        View buildView(int position, TK bean, ViewGroup parent, View convertView);
    }
}
