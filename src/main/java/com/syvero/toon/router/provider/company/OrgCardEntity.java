/*
 * Holds an organization card's feedId, backgroundId and exchangeMode.
 */
package com.syvero.toon.router.provider.company;

/**
 * 组织名片
 */
public class OrgCardEntity {

    private String feedId;

    private String backgroundId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    /**
     * Integer rather than int, so null tells an absent value apart from 0. Unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer exchangeMode;

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }
}
