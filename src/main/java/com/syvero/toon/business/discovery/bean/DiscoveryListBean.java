/*
 * Serializable row model for discovery results, passed between the search provider, the list
 * adapter and the presenter's item click. Beans built by DiscoveryVicinityProvider carry only the
 * feed.
 */
package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;

/**
 * 发现与搜索结果的一行：它的名片（或群组）；viewType 是结果的类型（"2" 群组），feedId 是它的 feed
 */
public class DiscoveryListBean implements Serializable {

    private String viewType;

    private String feedId;

    /**
     * When this is null, DiscoveryHomeAdapter shows feedId in place of a title.
     */
    private TNPFeed feed;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
