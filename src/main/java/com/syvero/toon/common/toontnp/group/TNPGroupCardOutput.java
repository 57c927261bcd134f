/*
 * Serializable record for one card in a group: the card's feedId, a permission type, a creation
 * time and a member tag, all held as Strings with plain accessors.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群组里的一张名片（成员）
 */
public class TNPGroupCardOutput implements Serializable {

    private String cardFeedId;
    /**
     * permissionType is a String, so no set of allowed values is enforced here.
     */
    private String permissionType;
    /**
     * createTime is text, not a date type, so ordering members by it depends on the string format
     * the sender uses.
     */
    private String createTime;
    private String groupMemberTag;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }
}
