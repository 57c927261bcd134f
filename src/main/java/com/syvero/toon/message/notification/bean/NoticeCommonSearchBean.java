package com.syvero.toon.message.notification.bean;

import android.text.TextUtils;

/**
 * 通知搜索的一条结果：好友、群组、群聊、会话或通知。有 sessionId 的是通知，其余按 chatType
 * （50 群组动态，52 单聊，53 群聊）区分；结果按时间从新到旧排序，同一条目（同样的 id、类型与我的名片）只算一次
 */
public class NoticeCommonSearchBean implements Comparable<NoticeCommonSearchBean> {

    private String avatarId;

    private String title;

    private String titlePinYin;

    private String myFeedId;

    private String myTitle;

    private String chatId;

    private int chatType;

    private String sessionId;

    private String keyword;

    private int curNum;

    private long time;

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

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(NoticeCommonSearchBean other) {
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
        return chatType == other.chatType && TextUtils.equals(chatId, other.chatId)
                && TextUtils.equals(sessionId, other.sessionId) && TextUtils.equals(myFeedId, other.myFeedId);
    }

    @Override
    public int hashCode() {
        int result = chatId != null ? chatId.hashCode() : 0;
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (myFeedId != null ? myFeedId.hashCode() : 0);
        return 31 * result + chatType;
    }
}
