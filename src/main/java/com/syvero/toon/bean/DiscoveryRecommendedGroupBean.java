/*
 * Adds group fields to the shared discovery fields: groupName, an int groupNum, broadcastCategory,
 * cardFeedId, enrollType and userId. Every value is stored exactly as set, the strings without
 * checks and groupNum defaulting to 0, so the code that reads these beans decides what
 * broadcastCategory and enrollType values mean and how to show them.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：推荐圈子（fxqz）；字段由读它的发现页各部分给出
 */
public class DiscoveryRecommendedGroupBean extends BasicMultiTypeBean {

    private String groupName;

    private int groupNum;

    private String broadcastCategory;

    private String cardFeedId;

    private String enrollType;

    private String userId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
