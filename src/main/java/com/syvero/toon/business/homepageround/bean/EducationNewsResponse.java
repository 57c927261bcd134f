/*
 * Payload of the listNews request, parsed whole by the model: a list of per-channel news groups
 * and a list of banners, each null if its key is absent.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

public class EducationNewsResponse {

    private List<EducationBaseNewsBean> baseNews;


    private List<EducationBannerBean> banners;

    public List<EducationBaseNewsBean> getBaseNews() {
        return baseNews;
    }

    public void setBaseNews(List<EducationBaseNewsBean> baseNews) {
        this.baseNews = baseNews;
    }

    public List<EducationBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<EducationBannerBean> banners) {
        this.banners = banners;
    }

}
