/*
 * Reuse only works if syncTag runs on each new view; a view that was never tagged is never
 * returned.
 */
package com.syvero.discovery.adapter;

import android.view.View;

import com.syvero.discovery.R;

/**
 * 多类型列表的视图复用：视图记下它的类型（syncTag），类型相同时 findCacheView 交回它，否则为 null
 */
public class DiscoveryAdapterCacheManager {

    public View findCacheView(View cacheView, String viewType) {
        // viewType must not be null; a null cacheView gives null.
        if (cacheView != null && viewType.equals(cacheView.getTag(R.id.discovery_view_type))) {
            return cacheView;
        }
        return null;
    }

    public static void syncTag(View view, String viewType) {
        view.setTag(R.id.discovery_view_type, viewType);
    }
}
