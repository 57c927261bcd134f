/*
 * Result holder with a status code and a feed id, both strings. It is Serializable with no
 * serialVersionUID declared, so adding or renaming fields changes the default one.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 创建群组的结果
 */
public class CreateGroupOutput implements Serializable {

    private String statusCode;
    private String feedId;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
