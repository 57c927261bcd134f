/*
 * Serializable input for listing positions, holding a userId and an editTime string.
 * TNPUserGetListCommonPositionOutput carries an editTime of the same type.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * 取常用位置列表的入参
 */
public class TNPUserGetListCommonPositionInput implements Serializable {

    private String userId;
    private String editTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }
}
