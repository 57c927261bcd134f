/*
 * Serializable input for saving a position. It has the same name, detail and coordinate fields as
 * TNPUserCommonPosition, plus a userId and adcodes.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * 添加常用位置的入参
 */
public class TNPUserCreateCommonPositionInput implements Serializable {

    /**
     * userId is a String and is null until set; nothing here checks it.
     */
    private String userId;
    private String name;
    private String locationDetail;
    private String locationCoordinate;
    /**
     * adcodes is a single String, and nothing here splits, parses or checks it.
     */
    private String adcodes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
