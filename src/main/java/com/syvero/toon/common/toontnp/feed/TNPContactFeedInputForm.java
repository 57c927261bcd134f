/*
 * Request holder with a user id and a version string. The version is kept as text, the same type
 * as the version carried in TNPContactFeedList.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 按用户增量取好友的入参
 */
public class TNPContactFeedInputForm {

    private String userId;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
