/*
 * Read-only view of one group: five private fields with getters but no setters or constructor.
 * Values can arrive only by reflective filling; otherwise ids, order and status read as 0 and the
 * name as null.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 企业的组（部门）：组织服务 getOrgGroupList 的一项，status 为 1 时有效
 */
public class OrgGroupEntity {

    private long comId;
    private long groupId;
    private String groupName;
    private int orderValue;
    private int status;

    public long getComId() {
        return comId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public int getStatus() {
        return status;
    }
}
