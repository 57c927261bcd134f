/*
 * Holds the list of strings sent in a member-count request; setList stores the given reference as
 * is, and getList returns that same reference.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 获取群组成员数的请求
 */
public class TNPGetGroupMemberCountInput {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
