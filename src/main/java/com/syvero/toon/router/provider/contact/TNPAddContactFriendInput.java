/*
 * Request to add friends from phone contacts. It carries the requester's card, title, phone and
 * note, a numeric fromWhere, and a list of contacts as MobileContactSetBean entries.
 */
package com.syvero.toon.router.provider.contact;

import java.util.List;

/**
 * 按手机联系人加好友的请求
 */
public class TNPAddContactFriendInput {

    private String feedId;

    private String title;

    private String mobilePhone;

    private String addComment;

    /**
     * fromWhere is an int here, while RelationOfCardBean holds fromWhere as a String, so
     * converting one to the other needs an explicit parse or String.valueOf.
     */
    private int fromWhere;

    /**
     * Null until set; the list is stored as given, not copied.
     */
    private List<MobileContactSetBean> mobileContactSet;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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

    /**
     * Returns the stored list itself, so adding to it changes this request.
     */
    public List<MobileContactSetBean> getMobileContactSet() {
        return mobileContactSet;
    }

    public void setMobileContactSet(List<MobileContactSetBean> mobileContactSet) {
        this.mobileContactSet = mobileContactSet;
    }

    /**
     * 一个手机联系人：昵称、手机号和其用户 id
     */
    public static class MobileContactSetBean {

        /**
         * The nested class is static, so entries can be built without an enclosing
         * TNPAddContactFriendInput.
         */
        private String mobileNick;

        private String mobilePhone;

        /**
         * userId is a String and stays null until set.
         */
        private String userId;

        public String getMobileNick() {
            return mobileNick;
        }

        public void setMobileNick(String mobileNick) {
            this.mobileNick = mobileNick;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
