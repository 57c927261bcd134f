/*
 * Serializable pair of one image's local file path and its network address after upload, so it can
 * be put into a Bundle or Intent extra.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;

/**
 * 一张图片：本地路径与上传后的网络地址
 */
public class ImageUrlBean implements Serializable {

    private String locationUrl;

    private String httpUrl;

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
