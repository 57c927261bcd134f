/*
 * Mutable pair of latitude and longitude kept as strings, with no parsing or range check; both
 * stay null until their setters run.
 */
package com.syvero.toon.configs.datalogger.bean;

/**
 * 进入发现时统计用的位置
 */
public class DiscoverDataLoggerBean {

    private String lat;

    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
