/*
 * A plain holder for the width and height of a thumbnail sent along with an upload.
 */
package com.syvero.toon.business.trends.util.sycloud.bean;

/**
 * 上传时附带的一张缩略图的尺寸
 */
public class Thumbnail {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
