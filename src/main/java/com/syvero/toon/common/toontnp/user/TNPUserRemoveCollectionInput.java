/*
 * Serializable carrier of one object id. The caller sets it with setObjectId and reads it back
 * unchanged with getObjectId.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * 删除常用位置的入参
 */
public class TNPUserRemoveCollectionInput implements Serializable {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
