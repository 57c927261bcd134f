/*
 * Holds one notification about a post, plus the sender's card data filled in later. As a
 * TrendsModelUtil.FeedOwner it exposes sendFeedId through getFeedId. The card lookup, run through
 * TrendsModelUtil.attachFeeds by TrendsMessageModel.getFeedInfos, therefore resolves the sender
 * and stores the result through setFeed. createTime is a string here, unlike the Long timestamps
 * of other beans.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 一条动态通知（评论、赞）：发通知的名片与其 feed 信息、内容、时间、所属动态（rssId、trendsId、展示类型、图标）
 */
public class TrendsMessageUnreadListItem implements TrendsModelUtil.FeedOwner {

    private String msgId;
    private String sendFeedId;
    private String content;
    private String createTime;
    private String rssId;
    /**
     * Boxed, so it is null when the reply has no trendsId.
     */
    private Long trendsId;
    private int showType;
    private String rssIcon;
    /**
     * Null until setFeed is called by the feed lookup.
     */
    private TNPFeed feed;

    public String getMsgId() {
        return msgId;
    }

    public String getSendFeedId() {
        return sendFeedId;
    }

    /**
     * 通知的名片：发通知的
     */
    @Override
    public String getFeedId() {
        // The lookup reads this id, so it returns the sender rather than the owner of the post.
        return sendFeedId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRssId() {
        return rssId;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public int getShowType() {
        return showType;
    }

    public String getRssIcon() {
        return rssIcon;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    @Override
    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
