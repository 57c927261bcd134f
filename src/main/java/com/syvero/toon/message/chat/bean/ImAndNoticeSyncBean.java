/*
 * Plain holder that pairs a session id and a feed id with an unread count. The count is a long,
 * and unlike the chat beans beside it, this class is not Serializable.
 */
package com.syvero.toon.message.chat.bean;

/**
 * 一个会话（或通知目录）在某张名片下的未读数，用来同步未读
 */
public class ImAndNoticeSyncBean {

    private String sessionId;

    private String myFeedId;

    private long unReadCount;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
