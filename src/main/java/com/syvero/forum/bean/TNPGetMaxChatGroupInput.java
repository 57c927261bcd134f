/*
 * All four fields are strings, numbers included, so pageNum and pageSize are passed as text. Each
 * field has a plain getter and setter and starts as null.
 */
package com.syvero.forum.bean;

/**
 * 查询论坛最多能链接的群聊数的请求
 */
public class TNPGetMaxChatGroupInput {

    private String feedId;

    private String pageNum;

    private String pageSize;

    private String returnType;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setreturnType(String returnType) {
        this.returnType = returnType;
    }
}
