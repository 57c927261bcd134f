/*
 * Shows a fixed list of prepared views as pages. instantiateItem adds the view at a position and
 * returns that same view as the page key. Because of this, isViewFromObject can compare by
 * identity and destroyItem can remove the key directly.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 钱包流水的页：每页是一个给定的 View
 */
public class WalletRecordPagerAdapter extends PagerAdapter {

    private List<RelativeLayout> mViews;

    public WalletRecordPagerAdapter(Context context, List<RelativeLayout> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent when it is added, or Android throws IllegalStateException.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
