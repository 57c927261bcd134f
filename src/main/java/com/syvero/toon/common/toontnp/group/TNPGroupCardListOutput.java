/*
 * Response wrapping a list of TNPGroupCardOutput entries; the list reference is stored as given
 * and may be null or empty.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 群组成员名片列表的返回
 */
public class TNPGroupCardListOutput {

    private List<TNPGroupCardOutput> list;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupCardOutput> list) {
        this.list = list;
    }
}
