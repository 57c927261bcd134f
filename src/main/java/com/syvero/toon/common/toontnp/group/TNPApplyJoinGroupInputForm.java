/*
 * Request holder for a join application. It carries the group's feed id, the applying card's id,
 * name and user id, an enroll type and a message. All are strings except cardUserId.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 申请加入群组的请求
 */
public class TNPApplyJoinGroupInputForm {

    private String applyContent;

    private String cardFeedId;

    private String enrollType;

    private String feedId;

    /**
     * Primitive long, so an unset user id reads as 0 rather than null. A missing id cannot be told
     * apart from 0.
     */
    private long cardUserId;

    private String cardName;

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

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
}
