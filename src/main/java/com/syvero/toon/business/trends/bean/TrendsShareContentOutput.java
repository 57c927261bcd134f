/*
 * Holds one shared link on the trends list as parsed from the reply. Only status, commentCount and
 * likeStatus have setters, so those are the only fields code can change after parsing. likeCount
 * and commentCount are boxed and may be null, while likeStatus is a plain int that defaults to 0.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 分享到动态的一条链接：status（1 正常，0 原内容已删除，2 违规），分享人与原作者的名片，分享时写的话，
 * 链接内容（rssContent 为 TrendsHomePageShareContent 的 JSON），赞与评论
 */
public class TrendsShareContentOutput {

    private int status;
    private Long trendsId;
    private String rssId;
    private String sharerFeedId;
    private String authorFeedId;
    private String commentContent;
    /**
     * A JSON string still to be parsed by the reader; it is not parsed on arrival.
     */
    private String rssContent;
    private String linkUrl;
    private Long createTime;
    private Integer likeCount;
    private Integer commentCount;
    private int likeStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getRssContent() {
        return rssContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
