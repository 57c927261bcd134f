/*
 * Links one group feedId to one card feedId and carries the removal state for that pair; it is the
 * element type of both lists in TNPMyCreateGroups.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 一个群组与我的名片：isDel 为 1 时已删除；群被解散（dissolutionType 1）或我被移出（2）时有原因
 */
public class TNPGroupIds {

    private String groupFeedId;
    private String cardFeedId;
    /**
     * isDel is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int isDel;
    /**
     * dissolutionType is a String, unlike the int isDel, so any check against it compares text and
     * must use string literals.
     */
    private String dissolutionType;
    private String dissolutionReason;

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
