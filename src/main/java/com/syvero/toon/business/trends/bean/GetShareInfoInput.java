package com.syvero.toon.business.trends.bean;

public class GetShareInfoInput {
    private String rssId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
