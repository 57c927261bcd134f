/*
 * Holds a rich post's detail as parsed from the server reply; most fields have getters only.
 * commentCount is the one field code can change after parsing. createTime is a boxed Long and may
 * be null if absent. The int counts and status default to 0, which reads as deleted when status is
 * missing.
 */
package com.syvero.toon.business.trends.bean;

import java.util.List;

/**
 * 图文动态的详情：status（1 正常，0 已删除，2 违规）、发布的名片、时间、内容、赞与评论
 */
public class TrendsGetDetailResult {

    private int status;
    private String feedId;
    private Long createTime;
    private List<ContentBean> detailContentList;
    private int likeCount;
    private int commentCount;
    private int likeStatus;

    public int getStatus() {
        return status;
    }

    public String getFeedId() {
        return feedId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }
}
