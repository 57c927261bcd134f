/*
 * Carries the group numbers to search for as strings; the list is stored and returned by
 * reference, so later changes to it show through.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 按群号搜索群组的参数
 */
public class TNPGetSearchGroupInputForm {

    private List<String> groupNoList;

    public List<String> getGroupNoList() {
        return groupNoList;
    }

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
