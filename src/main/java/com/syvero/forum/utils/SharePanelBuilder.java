/*
 * One eagerly created, process-wide instance holds the share-to-trends flag. It starts false, and
 * every getInstance caller reads and writes the same value.
 */
package com.syvero.forum.utils;

/**
 * 分享面板的设置：是否显示“分享到动态”
 */
public class SharePanelBuilder {

    private static final SharePanelBuilder sInstance = new SharePanelBuilder();

    private boolean shareTrends;

    public static SharePanelBuilder getInstance() {
        return sInstance;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    public void setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
    }
}
