/*
 * Input naming an organization by companyId and a staff card by staffFeedId, together with paging
 * values.
 */
package com.syvero.toon.common.toontnp.plugin;

/**
 * 取员工在组织里注册的应用的参数
 */
public class TNPListStaffRegisterAppInput {

    private String companyId;

    private String staffFeedId;

    /**
     * pageNum and pageSize are Strings, not ints, so values such as "1" and "20" are passed as
     * text. Nothing here checks that they are numeric or positive.
     */
    private String pageNum;

    private String pageSize;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getStaffFeedId() {
        return staffFeedId;
    }

    public void setStaffFeedId(String staffFeedId) {
        this.staffFeedId = staffFeedId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
