/*
 * Request to accept a friend request from a phone contact. It carries your own card and title, the
 * friend's card, user id and title, and the phone number.
 */
package com.syvero.toon.router.provider.contact;

/**
 * 接受手机联系人好友请求的请求
 */
public class TNPAcceptContactFriendInput {

    private String feedId;

    private String friendFeedId;

    /**
     * friendUserId is a String only; TNPAddFriendInput also accepts an int for the same field.
     */
    private String friendUserId;

    private String title;

    private String friendTitle;

    /**
     * The phone number is kept as text exactly as set.
     */
    private String mobilePhone;

    /**
     * The accessors store values unchanged, and unset fields stay null.
     */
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
