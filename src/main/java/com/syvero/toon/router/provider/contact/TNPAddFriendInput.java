/*
 * Request to exchange cards with another card. It carries both cards, the friend's user id, both
 * titles, a note, a numeric fromWhere and an ifInitiative flag. It has the fields of
 * TNPAskForFriendInput plus ifInitiative.
 */
package com.syvero.toon.router.provider.contact;

/**
 * 与对方名片交换名片（加好友）的请求
 */
public class TNPAddFriendInput {

    private String feedId;

    private String friendFeedId;

    private String friendUserId;

    private String title;

    private String friendTitle;

    private String addComment;

    private int fromWhere;

    /**
     * An int flag that reads 0 unless set.
     */
    private int ifInitiative;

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

    public String getFriendUserId() {
        return friendUserId;
    }

    /**
     * The int overload stores the decimal text, so 1024 becomes "1024" and getFriendUserId always
     * returns a String.
     */
    public void setFriendUserId(int friendUserId) {
        setFriendUserId(String.valueOf(friendUserId));
    }

    /**
     * The String overload stores the value as given, null included.
     */
    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getAddComment() {
        return addComment;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getIfInitiative() {
        return ifInitiative;
    }

    public void setIfInitiative(int ifInitiative) {
        this.ifInitiative = ifInitiative;
    }
}
