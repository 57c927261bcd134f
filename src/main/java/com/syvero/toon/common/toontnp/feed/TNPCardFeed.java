/*
 * Extends TNPFeed with a card's use status, type and organization name, all held as strings.
 * Checks on type must compare against text such as "1", not an int.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 我的名片：type 0 个人名片、1 员工名片、2 组织名片
 */
public class TNPCardFeed extends TNPFeed {

    private String useStatus;
    private String type;
    private String orgName;

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
