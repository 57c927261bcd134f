/*
 * Request to update a card's avatar or background by image id. Fields left unset stay null.
 */
package com.syvero.toon.router.provider.card;

/**
 * 更新名片的请求：名片与它新的头像或背景
 */
public class TNPUpdateCardInput {

    private String feedId;

    /**
     * Each image id can be set alone; the class does not require both or either.
     */
    private String avatarId;

    private String backgroundId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }
}
