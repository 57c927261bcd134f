/*
 * Serializable wrapper around one selected POI, the value handed to the search view's
 * setResultToActivity.
 */
package com.syvero.toon.business.homepageround.bean;

import java.io.Serializable;

/**
 * 周边地点详情的入参：所选的地点
 */
public class DetailInputFrom implements Serializable {

    private POI poi;

    public POI getPoi() {
        return poi;
    }

    public void setPoi(POI poi) {
        this.poi = poi;
    }

    public static class POI implements Serializable {
    }
}
