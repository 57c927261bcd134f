package com.syvero.toon.router.provider.app;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.Map;

/**
 * 打开一个应用（网页应用）所需的信息，经路由交给应用模块
 */
public class OpenAppInfo implements IRouter, Serializable {

    public String url;

    public String appId;

    public String feedId;

    /**
     * 访问视角
     */
    public String aspect;

    public int visitType;

    public int registerType;

    private Map<String, Object> customMapping;

    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
