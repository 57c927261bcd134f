package com.syvero.toon.common.toontnp.company;

/**
 * 组织标签的图标
 */
public class OrgTagIconEntity {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
