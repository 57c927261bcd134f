/*
 * Extends TNPFeed with three collection fields, collectId, objectId and createTime, all Strings
 * with plain accessors. Everything inherited from TNPFeed is available on the same object.
 */
package com.syvero.toon.common.toontnp.user;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 用户的一条收藏：收藏的 feed 与收藏记录（id、收藏的对象、时间）
 */
public class TNPUserCollection extends TNPFeed {

    private String collectId;
    private String objectId;
    /**
     * createTime is text, so ordering collections by it depends on its string format.
     */
    private String createTime;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
