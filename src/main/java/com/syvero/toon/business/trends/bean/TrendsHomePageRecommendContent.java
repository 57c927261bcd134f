package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageRecommendContent implements Serializable {

    private List<TrendsHomePageRecommendContentItem> list;

    public List<TrendsHomePageRecommendContentItem> getList() {
        return list;
    }

    public void setList(List<TrendsHomePageRecommendContentItem> list) {
        this.list = list;
    }
}
