/*
 * Has getters only, so every field stays null unless it is filled from outside this class;
 * updateTime is a boxed Long and may be null.
 */
package com.syvero.forum.bean;

/**
 * 论坛的一条公告：标题、内容、更新时间（毫秒）和关联的帖子
 */
public class ForumAnnouncementBean {

    private String title;

    private String content;

    private Long updateTime;

    private String linkId;

    private String linkTitle;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }
}
