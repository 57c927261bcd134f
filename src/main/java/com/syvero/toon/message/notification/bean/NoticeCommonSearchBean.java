/*
 * Holds one search hit: the fields that draw its row and its time. Hits sort newest first through
 * compareTo. equals and hashCode identify a hit only by its conversation fields, so two hits on
 * the same conversation match even when their keyword, title or time differ.
 */
package com.syvero.toon.message.notification.bean;

import android.text.TextUtils;

/**
 * 通知与会话的搜索结果：chatId 与 chatType 指向会话，keyword 为要高亮的词
 */
public class NoticeCommonSearchBean implements Comparable<NoticeCommonSearchBean> {

    private String avatarId;
    private String title;
    private String titlePinYin;
    private String myFeedId;
    private String chatId;
    private int chatType;
    private String sessionId;
    private int curNum;
    private String keyword;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    private String myTitle;

    private long time;

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(NoticeCommonSearchBean other) {
        // Compares the other hit's time to this one's, which reverses the natural order so larger
        // times come first. Example: times 100 and 200 sort as 200, then 100. Equal times compare
        // as 0, whatever the conversation.
        return Long.compare(other.time, time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoticeCommonSearchBean)) {
            return false;
        }
        NoticeCommonSearchBean other = (NoticeCommonSearchBean) o;
        // TextUtils.equals treats two nulls as equal, so hits with missing ids can still match.
        // curNum, keyword, both titles, avatar and time are ignored.
        return chatType == other.chatType && TextUtils.equals(chatId, other.chatId)
                && TextUtils.equals(sessionId, other.sessionId) && TextUtils.equals(myFeedId, other.myFeedId);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, with null strings adding 0, so equal hits
        // always share a hash code.
        int result = chatId != null ? chatId.hashCode() : 0;
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (myFeedId != null ? myFeedId.hashCode() : 0);
        return 31 * result + chatType;
    }
}
