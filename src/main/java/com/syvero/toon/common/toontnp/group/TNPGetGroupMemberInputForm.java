/*
 * Request form naming one group by feedId, plus version and status values. Version and status are
 * kept as text, so nothing here checks that they are numeric or belong to a fixed set.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 获取群组成员的请求
 */
public class TNPGetGroupMemberInputForm {

    private String feedId;
    private String version;
    private String status;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
