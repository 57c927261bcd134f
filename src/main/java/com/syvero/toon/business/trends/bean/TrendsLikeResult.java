/*
 * Holds the like count returned after liking or unliking a post.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 赞或取消赞之后的赞数
 */
public class TrendsLikeResult {

    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
