/*
 * The trends module's public entry points for other modules: opening a card's trend list and
 * opening the share-to-trends screen for either a web page or an existing trend.
 */
package com.syvero.toon.business.trends.provider;

import android.app.Activity;

/**
 * 动态模块对外的方法
 */
public interface ITrendsProvider {

    /**
     * Opens visitedFeedId's trend list as seen by the card visitFeedId.
     */
    void goToPersonalTrendsList(Activity activity, String visitFeedId, String visitedFeedId);

    /**
     * 把网页分享到动态
     */
    void openShareToTrendsActivity_h5(Activity activity, String url, String imageUrl, String title, String feedId, String appId);

    /**
     * 把一条动态分享到动态
     */
    void openShareToTrendsActivity_rss(Activity activity, String imageUrl, String title, String feedId, String rssId, int requestCode);
}
