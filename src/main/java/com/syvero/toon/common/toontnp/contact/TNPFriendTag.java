/*
 * Holds one tag's id and name, both as strings. The tag id is text here, while
 * TNPFriendTagInputForm carries it as an int.
 */
package com.syvero.toon.common.toontnp.contact;

/**
 * 好友分组
 */
public class TNPFriendTag {

    private String friendTagId;
    private String tagName;

    public String getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(String friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
