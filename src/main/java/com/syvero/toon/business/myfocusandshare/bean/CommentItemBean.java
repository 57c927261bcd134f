/*
 * Holds one comment from the comment list call, with a feed slot that starts null. Implementing
 * TrendsModelUtil.FeedOwner is what lets CommentModel.getFeedInfos pass a list of these to
 * TrendsModelUtil.attachFeeds.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 一条评论：评论人的名片、内容、时间，以及评论人的 feed 信息（列表取回后补上）
 */
public class CommentItemBean implements TrendsModelUtil.FeedOwner {

    private String commentId;
    private String feedId;
    private String content;
    /**
     * Boxed Long, so it is null when never set; unboxing it without a check throws
     * NullPointerException.
     */
    private Long createTime;
    private TNPFeed feed;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
