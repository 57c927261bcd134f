/*
 * Serializable saved position with a name, a detail text and a coordinate. locationCoordinate is
 * one String rather than separate numbers, so turning it into numeric coordinates is left to the
 * reader.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * 用户的常用位置
 */
public class TNPUserCommonPosition implements Serializable {

    private String name;
    private String locationDetail;
    private String locationCoordinate;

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
}
