/*
 * Request for one page of likes, and the base class that CommentInput extends. Every field is a
 * String with a plain getter and setter, so ids and the line value pass through as text, exactly
 * as the caller set them.
 */
package com.syvero.toon.business.myfocusandshare.input;

/**
 * 点赞列表的请求：endId 为上一页最后一个赞的 id 取下一页
 */
public class FavourInput {

    private String rssId;
    private String startId;
    private String endId;
    private String line;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
