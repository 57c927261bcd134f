/*
 * Request holder with two card ids, one on each side of the relation. Both are plain strings set
 * independently, so this class requires neither of them.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 添加机构对客户的组关系的入参：我的名片与对方的名片
 */
public class TNPAddOrgCustomerForm {

    private String feedId;

    private String friendFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }
}
