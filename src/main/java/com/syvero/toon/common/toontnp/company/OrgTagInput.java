/*
 * One-field request holder for an org tag string, passed through getter and setter without checks
 * or trimming.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 按 orgTag 取图标的入参（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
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
