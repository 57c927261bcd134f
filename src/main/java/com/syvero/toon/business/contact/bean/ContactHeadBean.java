/*
 * Mutable holder for a chosen person's feedId, title and userId. All three start null until set.
 * It implements Serializable, so all three String fields are written when an instance is
 * serialized.
 */
package com.syvero.toon.business.contact.bean;

import java.io.Serializable;

/**
 * 选人时的头像
 */
public class ContactHeadBean implements Serializable {

    private String feedId;
    private String title;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
