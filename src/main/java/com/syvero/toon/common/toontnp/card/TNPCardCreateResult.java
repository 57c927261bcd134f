/*
 * Holds the answer to creating a card, whose only field is the new card's feedId.
 */
package com.syvero.toon.common.toontnp.card;

/**
 * 创建名片的结果：新名片的 feedId
 */
public class TNPCardCreateResult {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
