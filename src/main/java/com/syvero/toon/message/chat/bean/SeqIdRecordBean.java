/*
 * Plain mutable holder for one conversation's sequence-number bookkeeping, keyed by chat id and
 * feed id. The sequence ids and the count of messages not yet fetched are longs. The chat type is
 * an int, like the chatType parameter of ChatMsgDBMgr.
 */
package com.syvero.toon.message.chat.bean;

/**
 * 会话的消息序号记录：已取到的最早与最新序号、会话类型和未拉取的条数
 */
public class SeqIdRecordBean {

    private String chatId;
    private String feedId;
    private long oldSeqId;
    private long lastSeqId;
    private int chatType;
    private long unGetNumber;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getOldSeqId() {
        return oldSeqId;
    }

    public void setOldSeqId(long oldSeqId) {
        this.oldSeqId = oldSeqId;
    }

    public long getLastSeqId() {
        return lastSeqId;
    }

    public void setLastSeqId(long lastSeqId) {
        this.lastSeqId = lastSeqId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getUnGetNumber() {
        return unGetNumber;
    }

    public void setUnGetNumber(long unGetNumber) {
        this.unGetNumber = unGetNumber;
    }
}
