package com.syvero.toon.business.trends.bean;

import java.util.List;

public class TrendsAddContentInput {

    private String feedId;
    private List<ContentBean> detailContent;
    private Integer permissionType = 1;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
    }


}
