/*
 * A request body with six string fields, each with a getter and setter and null until set.
 * ForumAnnouncementReleasePresenter fills every field before sending it through
 * ForumAnnouncementReleaseModel, using empty strings for linkId and linkTitle when no post is
 * chosen.
 */
package com.syvero.forum.bean;

/**
 * 发布群组（论坛）公告的请求：论坛、发布者、标题、内容和关联的帖子
 */
public class TNPGroupAnnouncementInput {

    /**
     * groupFeedId holds the forum's feed id and feedId the publisher's; the presenter sets them
     * from mForumFeedId and mMyFeedId.
     */
    private String groupFeedId;

    private String feedId;

    private String title;

    private String content;

    private String linkId;

    private String linkTitle;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }
}
