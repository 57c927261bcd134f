/*
 * Request holder with three independent string ids, all null until set. Nothing here checks that
 * cardFeedId and exchangeCardFeedId differ, so a transfer from a card to itself passes through as
 * is.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 转让群主的入参：群组、现在的群主名片、新群主的名片
 */
public class TNPExchangeGroupOwnerInput implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String exchangeCardFeedId;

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

    public String getExchangeCardFeedId() {
        return exchangeCardFeedId;
    }

    public void setExchangeCardFeedId(String exchangeCardFeedId) {
        this.exchangeCardFeedId = exchangeCardFeedId;
    }
}
