/*
 * Holds what a card's frame shows about its posts: a count and a list of image addresses. The
 * limit of five images is not enforced here.
 */
package com.syvero.toon.business.trends.bean;

import java.util.List;

/**
 * frame 上显示的动态：动态数与最多 5 张图片的地址
 */
public class TrendsForFrameBean {

    private int trendsCount;
    private List<String> list;

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
