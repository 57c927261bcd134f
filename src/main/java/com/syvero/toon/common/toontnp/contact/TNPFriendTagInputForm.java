/*
 * One request shape reused across tag operations. It can hold a single relation, a tag name, lists
 * of tag ids and relation strings, and nested forms of its own type. Callers fill only what an
 * operation needs, and the rest stay null or 0.
 */
package com.syvero.toon.common.toontnp.contact;

import java.util.List;

/**
 * 分组操作的入参：feedIdRelationList 的每项为 "feedId,friendFeedId"
 */
public class TNPFriendTagInputForm {

    private String feedId;
    private String friendFeedId;
    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
     * TNPFriendTag and TNPFriendTagRelation keep the same id as a string.
     */
    private int friendTagId;
    private String tagName;
    /**
     * Getters hand back the stored list references, so changing a returned list changes this form.
     */
    private List<Integer> friendTagIdList;
    private List<String> feedIdRelationList;
    /**
     * Nested forms of this same type, letting one request carry many relations. Nothing here
     * limits the nesting depth or checks for cycles.
     */
    private List<TNPFriendTagInputForm> friendTagRelationList;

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

    public int getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(int friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<Integer> getFriendTagIdList() {
        return friendTagIdList;
    }

    public void setFriendTagIdList(List<Integer> friendTagIdList) {
        this.friendTagIdList = friendTagIdList;
    }

    public List<String> getFeedIdRelationList() {
        return feedIdRelationList;
    }

    public void setFeedIdRelationList(List<String> feedIdRelationList) {
        this.feedIdRelationList = feedIdRelationList;
    }

    public List<TNPFriendTagInputForm> getFriendTagRelationList() {
        return friendTagRelationList;
    }

    public void setFriendTagRelationList(List<TNPFriendTagInputForm> friendTagRelationList) {
        this.friendTagRelationList = friendTagRelationList;
    }
}
