package com.syvero.toon.common.toontnp.company;

/**
 * 按组织标签取图标的参数
 */
public class OrgTagInput {

    private String orgTag;

    public String getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }
}
