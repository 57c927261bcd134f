/*
 * Serializable description of one invitee: the member's feedId, user id and display name. All
 * three are Strings with plain accessors and no checks.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 邀请进群的一个成员
 */
public class TNPInviteGroupMemberInput implements Serializable {

    private String groupMemberFeedId;
    /**
     * groupMemberUserId is a String, while cardUserId in TNPGetGroupInputForm is a long, so moving
     * a value between the two needs parsing or formatting.
     */
    private String groupMemberUserId;
    private String groupMemberName;

    public String getGroupMemberFeedId() {
        return groupMemberFeedId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public String getGroupMemberUserId() {
        return groupMemberUserId;
    }

    public void setGroupMemberUserId(String groupMemberUserId) {
        this.groupMemberUserId = groupMemberUserId;
    }

    public String getGroupMemberName() {
        return groupMemberName;
    }

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }
}
