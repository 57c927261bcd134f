/*
 * Holds the like count, comment count and like status of one post, keyed by rssId. Every number is
 * boxed (Integer or Long), so a value the reply leaves out stays null. Unboxing it into an int, as
 * TrendsPolicer.updateCommentCountLikeCountLikeStatus takes, would throw NullPointerException.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 一条动态的点赞数、评论数与我的点赞状态（点赞、取消点赞与计数列表的答复）
 */
public class PraiseBean {

    private String rssId;
    private Integer likeCount;
    private Integer likeStatus;
    private Integer commentCount;
    private Long lastUpdateTime;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
