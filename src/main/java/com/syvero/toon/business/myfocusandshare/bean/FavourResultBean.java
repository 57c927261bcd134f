/*
 * Holds one like from the like list: the like's id, the liking card's feedId, and a TNPFeed slot
 * that starts null. Unlike CommentItemBean, it does not implement TrendsModelUtil.FeedOwner.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 一个赞：点赞的名片，以及它的 feed 信息（列表取回后补上）
 */
public class FavourResultBean {

    private String likeId;
    private String feedId;
    private TNPFeed feed;

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
