/*
 * Mutable holder for one position: latitude and longitude in degrees plus an area code string. The
 * doubles default to 0 and adCode to null until set.
 */
package com.syvero.toon.common.utils.location.beans;

/**
 * 一次定位的经纬度（及其行政区划代码）
 */
public class GpsBean {

    private double latitude;

    private double longitude;

    /**
     * No location code shown here sets this field, so beans built by ToonLocationUtil carry null.
     */
    private String adCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
