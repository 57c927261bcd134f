/*
 * Holds the changed relation cards and the version returned with them, which is the value a
 * following TNPGetListRelationItemInput would carry to ask for later changes.
 */
package com.syvero.toon.common.toontnp.card;

import java.util.List;

/**
 * 关系卡片的变化及其新版本
 */
public class TNPGetListRelationItemResult {

    private String version;
    /**
     * Each entry's status decides whether it is kept or dropped; see TNPRelationItemListBean.
     */
    private List<TNPRelationItemListBean> relationItemList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TNPRelationItemListBean> getRelationItemList() {
        return relationItemList;
    }

    public void setRelationItemList(List<TNPRelationItemListBean> relationItemList) {
        this.relationItemList = relationItemList;
    }
}
