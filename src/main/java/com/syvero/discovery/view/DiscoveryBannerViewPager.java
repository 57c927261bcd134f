/*
 * A plain ViewPager subclass whose two constructors let it be created in code or inflated from
 * XML.
 */
package com.syvero.discovery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 发现页的 Banner 翻页
 */
public class DiscoveryBannerViewPager extends ViewPager {

    public DiscoveryBannerViewPager(Context context) {
        super(context);
    }

    public DiscoveryBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
