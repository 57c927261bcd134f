/*
 * Serializable input carrying one group's feedId together with a card's feedId, a card user id, a
 * card name and a user id. Every field is a plain get/set pair with no checks, so any String may
 * be null until set.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群组和名片的入参（退群、移除成员）
 */
public class TNPGetGroupInputForm implements Serializable {
    private String cardFeedId;

    private String feedId;
    /**
     * cardUserId is a primitive long while userId is a String, so an unset cardUserId reads as 0,
     * not null.
     */
    private long cardUserId;
    private String cardName;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}
