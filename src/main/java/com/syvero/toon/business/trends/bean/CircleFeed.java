/*
 * Holds a rich post ready to publish: the ordered content segments, a cover image address and an
 * index into that list, as plain getters and setters. Nothing here checks that the index falls
 * inside the list, or that the list is non-null.
 */
package com.syvero.toon.business.trends.bean;

import java.util.List;

/**
 * 要发布的图文动态：各段内容、第一段非文字内容的位置与封面图
 */
public class CircleFeed {

    private int firstMediaIndex;
    private String imageUrl;
    private List<ContentBean> list;

    public int getFirstMediaIndex() {
        return firstMediaIndex;
    }

    public void setFirstMediaIndex(int firstMediaIndex) {
        this.firstMediaIndex = firstMediaIndex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ContentBean> getList() {
        return list;
    }

    public void setList(List<ContentBean> list) {
        this.list = list;
    }
}
