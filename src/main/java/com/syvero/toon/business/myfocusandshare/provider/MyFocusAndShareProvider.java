/*
 * Looks up ITrendsProvider at call time and passes the url, image, title and feed id straight
 * through to it.
 */
package com.syvero.toon.business.myfocusandshare.provider;

import android.app.Activity;

import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * 关注与分享：把网页分享到动态（交给动态模块的分享页）
 */
public class MyFocusAndShareProvider {

    public void openShareToCircleActivity(Activity activity, String url, String imageUrl, String title, String myFeedId) {
        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        // When no trends provider is registered, the call does nothing and reports nothing to the
        // caller.
        if (trendsProvider != null) {
            trendsProvider.openShareToTrendsActivity_h5(activity, url, imageUrl, title, myFeedId, null);
        }
    }
}
