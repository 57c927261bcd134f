/*
 * Serializable holder for a place picked on a map: a description, a location text, latitude and
 * longitude, and an area code.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;

/**
 * 地图选点的位置
 */
public class PluginMapLocationBean implements Serializable {

    private String content;
    private String location;
    /**
     * Coordinates are kept as strings, so callers parse them before any math.
     */
    private String latitude;
    private String longitude;
    private String adCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
