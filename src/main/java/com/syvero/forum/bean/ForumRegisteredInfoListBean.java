/*
 * totalCount is kept as a string, so callers parse it before comparing counts.
 */
package com.syvero.forum.bean;

/**
 * 论坛的群聊链接数：totalCount 是最多能链接的群聊数
 */
public class ForumRegisteredInfoListBean {

    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
