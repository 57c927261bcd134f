/*
 * Single news item with its label, id, title, meta text, publish time, browse count, link, top
 * flag and picture URL, plus a ViewType int; lists of it are grouped per channel in
 * EducationBaseNewsBean and handed to the view and presenter.
 */
package com.syvero.toon.business.homepageround.bean;

public class EducationNewsBean {

    private String labelName;
    private int newsId;
    private String newsTitle;
    private String newsMeta;
    /**
     * Publish time is held as the raw string from the JSON, unparsed.
     */
    private String newsPublishTime;
    private int newsBrowsNum;
    private String newsUrl;
    /**
     * newsIsTop is a string flag, so callers compare text rather than test a boolean.
     */
    private String newsIsTop;
    private String picUrl;
    /**
     * Capitalised field name: Gson keys on field names, so it reads a JSON key spelled ViewType,
     * while the getter and setter use normal casing.
     */
    private int ViewType;


    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsMeta() {
        return newsMeta;
    }

    public void setNewsMeta(String newsMeta) {
        this.newsMeta = newsMeta;
    }

    public String getNewsPublishTime() {
        return newsPublishTime;
    }

    public void setNewsPublishTime(String newsPublishTime) {
        this.newsPublishTime = newsPublishTime;
    }

    public int getNewsBrowsNum() {
        return newsBrowsNum;
    }

    public void setNewsBrowsNum(int newsBrowsNum) {
        this.newsBrowsNum = newsBrowsNum;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsIsTop() {
        return newsIsTop;
    }

    public void setNewsIsTop(String newsIsTop) {
        this.newsIsTop = newsIsTop;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }
}
