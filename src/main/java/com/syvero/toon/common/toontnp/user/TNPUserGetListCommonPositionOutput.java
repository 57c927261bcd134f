/*
 * Response with a list of TNPUserCommonPosition entries and an editTime string of the same type as
 * the input's editTime. The list is held by reference and may be null.
 */
package com.syvero.toon.common.toontnp.user;

import java.util.List;

/**
 * 常用位置列表的返回
 */
public class TNPUserGetListCommonPositionOutput {

    private List<TNPUserCommonPosition> listObj;
    private String editTime;

    public List<TNPUserCommonPosition> getListObj() {
        return listObj;
    }

    public void setListObj(List<TNPUserCommonPosition> listObj) {
        this.listObj = listObj;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }
}
