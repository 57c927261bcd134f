/*
 * Serializable group-category bean with a string id, display name and icon address, each with a
 * plain getter and setter.
 */
package com.syvero.toon.common.dto.event;

import java.io.Serializable;

/**
 * 群组的分类
 */
public class TNPSubscribeCategory implements Serializable {

    /**
     * No serialVersionUID is declared, so changing these fields changes the computed one and older
     * serialized copies no longer read.
     */
    private String categoryId;
    private String categoryName;
    private String iconUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
