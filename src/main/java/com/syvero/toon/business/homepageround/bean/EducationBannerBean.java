/*
 * Banner entry pairing a picture URL with a URL to visit; banners arrive in EducationNewsResponse
 * and go to the presenter's banner click handler.
 */
package com.syvero.toon.business.homepageround.bean;

public class EducationBannerBean {
    private String picUrl;
    private String visitUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }
}
