/*
 * Saves the homepage configuration and the chosen organization and card feed ids as three separate
 * shared-preference objects under fixed keys.
 */
package com.syvero.toon.business.homepage.utils;

import com.syvero.toon.common.dto.user.TNPAppHomepageConfOut;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 记下首页的配置与选作首页的名片（或组织）
 */
public class HomePageSpUtil {

    /**
     * These key names are what any reader must use to get the values back.
     */
    private static final String HOMEPAGE_CONF = "homepage_conf";
    private static final String HOMEPAGE_ORG_FEED_ID = "homepage_org_feed_id";
    private static final String HOMEPAGE_FEED_ID = "homepage_feed_id";

    /**
     * Each call overwrites all three keys, one after another.
     */
    public void setHomePageSpData(TNPAppHomepageConfOut conf, String orgFeedId, String feedId) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.setObject(HOMEPAGE_CONF, conf);
        sp.setObject(HOMEPAGE_ORG_FEED_ID, orgFeedId);
        sp.setObject(HOMEPAGE_FEED_ID, feedId);
    }
}
