/*
 * Adds an activity date and a place to the shared discovery fields, both kept as plain strings
 * exactly as given, so readers handle any formatting.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：热门活动（fxhd）；字段由读它的发现页各部分给出
 */
public class DiscoveryHotActivityBean extends BasicMultiTypeBean {

    private String actDate;

    private String actPlace;

    public String getActDate() {
        return actDate;
    }

    public void setActDate(String actDate) {
        this.actDate = actDate;
    }

    public String getActPlace() {
        return actPlace;
    }

    public void setActPlace(String actPlace) {
        this.actPlace = actPlace;
    }
}
