package com.syvero.toon.business.trends.bean;

public class CloudTypeResult {
    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }
}
