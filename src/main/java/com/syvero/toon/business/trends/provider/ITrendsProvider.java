package com.syvero.toon.business.trends.provider;

import android.app.Activity;

/**
 * 动态模块对外的方法
 */
public interface ITrendsProvider {

    void goToPersonalTrendsList(Activity activity, String visitFeedId, String visitedFeedId);

    /**
     * 把网页分享到动态
     */
    void openShareToTrendsActivity_h5(Activity activity, String url, String imageUrl, String title, String feedId, String appId);
}
