package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 发现与搜索结果的一行：它的名片（或群组）
 */
public class DiscoveryListBean {

    private TNPFeed feed;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
