/*
 * Request holder for an operation on one friend. It carries two card ids and a remark name, all
 * plain strings with no checks.
 */
package com.syvero.toon.common.toontnp.contact;

/**
 * 对一个好友的操作（删除、备注、VIP）的入参
 */
public class TNPContactFriendInput {

    private String feedId;
    private String friendFeedId;
    /**
     * Left null unless set. Nothing here ties it to the two ids above or checks its length.
     */
    private String remarkName;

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
