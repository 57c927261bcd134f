/*
 * Links one tag id to a pair of card ids, all held as strings. To compare it with
 * TNPFriendTagInputForm, whose tag id is an int, the string id here has to be converted first.
 */
package com.syvero.toon.common.toontnp.contact;

/**
 * 好友与分组的关系
 */
public class TNPFriendTagRelation {

    private String friendTagId;
    private String feedId;
    private String friendFeedId;

    public String getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(String friendTagId) {
        this.friendTagId = friendTagId;
    }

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
