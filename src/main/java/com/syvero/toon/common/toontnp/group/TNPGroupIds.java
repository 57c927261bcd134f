package com.syvero.toon.common.toontnp.group;

/**
 * 一个群组与我的名片：isDel 为 1 时已删除
 */
public class TNPGroupIds {

    private String groupFeedId;
    private String cardFeedId;
    private int isDel;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
}
