/*
 * Serializable wrapper around a list of ImageUrlBean; the setter keeps the list as given, and it
 * is null until set.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一组图片
 */
public class ImageUrlListBean implements Serializable {

    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
