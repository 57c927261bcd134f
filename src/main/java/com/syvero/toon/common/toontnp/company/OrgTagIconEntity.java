/*
 * Holds a single icon URL string, set and returned unchanged. It stays null until something fills
 * it.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * orgTag 对应的图标（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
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
