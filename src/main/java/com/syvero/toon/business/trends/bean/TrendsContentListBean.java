package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.dao.entity.Trends;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表返回值
 */
public class TrendsContentListBean implements Serializable{

    private int imageCountStatus = 0;

    private int trendsCount;

    private List<Trends> trendsContentList;

    public TrendsContentListBean(int trendsCount, List<Trends> trendsContentList) {
        this.trendsCount = trendsCount;
        this.trendsContentList = trendsContentList;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<Trends> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<Trends> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }
}
