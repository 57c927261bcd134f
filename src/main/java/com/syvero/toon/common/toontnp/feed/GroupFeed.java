/*
 * Extends TNPFeed with group membership data: the card used in the group, a type string, a
 * deletion flag and dissolution details. isDel can be written either as an int or as text, and the
 * text setter parses it.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 我的群组：cardFeedId 为所用我的名片，type 2 我创建的、3 我加入的
 */
public class GroupFeed extends TNPFeed {

    private String cardFeedId;
    private String type;
    private int isDel;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     * 以文字写入（创建群组、解散群组时），读不出数字时为 0
     */
    public void setIsDel(String isDel) {
        // Integer.parseInt does not trim and throws NumberFormatException for null or non-numeric
        // input. So "1" stores 1, while "x", " 1" or null store 0 instead of failing.
        try {
            this.isDel = Integer.parseInt(isDel);
        } catch (NumberFormatException e) {
            this.isDel = 0;
        }
    }

    /**
     * 群被解散或我被移出的原因，没有时为空
     */
    private String dissolutionType;
    private String dissolutionReason;

    public String getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(String dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }
}
