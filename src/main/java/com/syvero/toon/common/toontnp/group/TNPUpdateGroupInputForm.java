package com.syvero.toon.common.toontnp.group;

/**
 * 更新群组的请求
 */
public class TNPUpdateGroupInputForm {

    private String feedId;
    private String cardFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}
