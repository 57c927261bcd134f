/*
 * Holds the string fields of a card shown when picking a card; it is Serializable so it can be
 * passed between pages as an extra.
 */
package com.syvero.toon.taf.pluginmall.model.bean;

import java.io.Serializable;

/**
 * 选名片时展示的名片
 */
public class ShowCardBean implements Serializable {

    private String jumpType;
    private String defaultId;
    private String communityFeedId;
    private String schoolCardId;
    private String title;

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public String getCommunityFeedId() {
        return communityFeedId;
    }

    public void setCommunityFeedId(String communityFeedId) {
        this.communityFeedId = communityFeedId;
    }

    public String getSchoolCardId() {
        return schoolCardId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    /**
     * title has a getter but no setter, so it stays null unless the object is filled by
     * deserialization or by direct field access.
     */
    public String getTitle() {
        return title;
    }
}
