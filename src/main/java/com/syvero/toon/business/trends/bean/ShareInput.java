/*
 * Carries a share-to-trends request, sent under the card in feedId. It holds either a post's rssId
 * or a web link's address, title, image and appId. Nothing here enforces that only one of the two
 * groups is filled; the class only stores what the caller sets.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 分享到动态：用哪张名片（feedId）分享，写的话（shareContent），分享的动态（rssId）或网页（地址、标题、图片、应用）
 */
public class ShareInput {

    private String feedId;
    /**
     * The text the sharer adds, kept separate from the shared item's own title.
     */
    private String shareContent;
    private String rssId;
    private String linkUrl;
    private String title;
    private String imageUrl;
    private String appId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Prints only feedId, rssId and linkUrl. The share text, title, image address and appId never
     * appear in this output.
     */
    @Override
    public String toString() {
        return "ShareInput{feedId=" + feedId + ", rssId=" + rssId + ", linkUrl=" + linkUrl + "}";
    }
}
