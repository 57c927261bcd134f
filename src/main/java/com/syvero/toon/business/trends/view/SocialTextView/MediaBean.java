package com.syvero.toon.business.trends.view.SocialTextView;

import java.io.Serializable;

/**
 * 图文动态内容中的一段：类型（1 为图片）与图片地址
 */
public class MediaBean implements Serializable {

    private int type;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
