package com.syvero.toon.business.trends.bean;

import java.util.List;

public class TrendsContentListOutput {
    private int trendsCount;
    private List<TrendsContentOutput> trendsContentList;
    private List<LikeCommentCountOutput> likeCommentCountList;

    public List<LikeCommentCountOutput> getLikeCommentCountList() {
        return likeCommentCountList;
    }

    public void setLikeCommentCountList(List<LikeCommentCountOutput> likeCommentCountList) {
        this.likeCommentCountList = likeCommentCountList;
    }

    public List<TrendsContentOutput> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<TrendsContentOutput> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public class TrendsContentOutput {
            private Integer showType;
            private Long createTime;
            private Long trendsId;
            private String rssId;
            private String commentContent;
            private String linkUrl;
            private String rssContent;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getRssContent() {
            return rssContent;
        }

        public void setRssContent(String rssContent) {
            this.rssContent = rssContent;
        }

        public String getRssId() {
            return rssId;
        }

        public void setRssId(String rssId) {
            this.rssId = rssId;
        }

        public Integer getShowType() {
            return showType;
        }

        public void setShowType(Integer showType) {
            this.showType = showType;
        }

        public Long getTrendsId() {
            return trendsId;
        }

        public void setTrendsId(Long trendsId) {
            this.trendsId = trendsId;
        }
    }

    public class LikeCommentCountOutput {
            private String rssId;
            private Integer likeCount;
            private Integer commentCount;
            private Integer likeStatus;
            private Long lastUpdateTime;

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

        public String getRssId() {
            return rssId;
        }

        public void setRssId(String rssId) {
            this.rssId = rssId;
        }
    }
}
