/*
 * One news channel: its name, a link for more of it, and its list of EducationNewsBean items;
 * EducationNewsResponse carries a list of these as baseNews, and any field absent from the JSON
 * stays null.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

public class EducationBaseNewsBean {
    private List<EducationNewsBean> news;
    private String newsChannel;
    private String moreUrl;

    public List<EducationNewsBean> getNews() {
        return news;
    }

    public void setNews(List<EducationNewsBean> news) {
        this.news = news;
    }

    public String getNewsChannel() {
        return newsChannel;
    }

    public void setNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
