/*
 * A base PagerAdapter that keeps the views the pager removes in a list and hands one back as
 * convertView the next time a page is created. Subclasses bind the data in buildView. Each page is
 * identified by its view itself, so instantiateItem returns the view it added, and
 * isViewFromObject compares by identity.
 */
package com.syvero.discovery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版类
 *
 * @param <T>
 */
public abstract class DiscoveryBasicPagerViewAdapter<T> extends PagerAdapter {

    protected List<T> mDataList;
    private final List<View> mCacheViews = new ArrayList<View>();
    protected LayoutInflater mLayoutInflater;

    public DiscoveryBasicPagerViewAdapter(Context context, List<T> data) {

        mDataList = data;

        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        container.removeView(v);
        // The removed view is kept for reuse. The cache grows only by destroyed pages and shrinks
        // as they are handed back out.
        mCacheViews.add(v);
    }

    /**
     * 获取对应的banner数据
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        return (mDataList == null) ? null : mDataList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (mCacheViews.size() > 0) {
            // The oldest cached view is reused first. With an empty cache, buildView receives null
            // and must create a view.
            convertView = mCacheViews.remove(0);
        }
        View v = buildView(container, convertView, position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public abstract View buildView(ViewGroup container, View convertView,
                                   int position);
}
