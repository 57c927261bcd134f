package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 发现页的专栏（fxlm）：名称、打开的地址和应用
 */
public class DiscoveryColumnBean implements Serializable {

    private String name;
    private String redirectTarget;
    private String appId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
