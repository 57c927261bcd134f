/*
 * Plain data for a bubble between two cards: read and unread counts and a display status, held in
 * fields with getters and setters.
 */
package com.syvero.toon.common.dao.plugin;

/**
 * 冒泡（未读提示）：fromFeedId 的名片在 toFeedId 上的已读数、未读数和显示状态
 */
public class TNPPluginBubble {

    private String fromFeedId;
    private String toFeedId;
    /**
     * The read count is a long while the unread count is an int.
     */
    private long readedNum;
    private int unReadNum;
    /**
     * An int code whose values this class does not interpret.
     */
    private int showStatus;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(long readedNum) {
        this.readedNum = readedNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }
}
