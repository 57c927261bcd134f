/*
 * Adds a currentTime string to the paging fields inherited from FavourInput; the time is kept as
 * text, not parsed.
 */
package com.syvero.toon.business.myfocusandshare.input;

/**
 * 评论列表的请求：分页同点赞列表（startId、endId 为 "0" 取第一页），另带当前时间
 */
public class CommentInput extends FavourInput {

    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
