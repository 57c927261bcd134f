/*
 * Carries what the app module needs to open a web app: url, app and card ids, aspect, visit and
 * register types, and an optional customMapping of extra values. As an IRouter and Serializable it
 * can travel as a route parameter. The page constructors fill customMapping with params and
 * showTitle, while the no-arg constructor leaves it null.
 */
package com.syvero.toon.router.provider.app;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.HashMap;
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

    /**
     * 被访问的名片与其组织（打开应用时随访问者带过去）
     */
    public String beVisitFeedId;

    public String companyId;

    public int requestCode;

    /**
     * Null unless set by a page constructor or by setCustomMapping.
     */
    private Map<String, Object> customMapping;

    public OpenAppInfo() {
    }

    /**
     * 打开应用包中的一个页面，params 与是否显示标题随页面带过去
     */
    public OpenAppInfo(String feedId, String appId, String appPackage, String appPage, Object params, String aspect, boolean showTitle) {
        this.feedId = feedId;
        this.appId = appId;
        // url is package and page joined by a slash: "shop" and "index.html" give
        // "shop/index.html", and a null package gives "null/index.html".
        this.url = appPackage + "/" + appPage;
        this.aspect = aspect;
        customMapping = new HashMap<>();
        customMapping.put("params", params);
        customMapping.put("showTitle", showTitle);
    }

    /**
     * 以访问者 feedId 打开被访问者 beVisitFeedId 的网页 url（有应用包时为包中的页面），requestCode 随打开带回
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String appPackage, String appPage, String url, Object params,
                       String aspect, boolean showTitle, int requestCode) {
        // appId is passed as null, so this form never carries an app id.
        this(feedId, null, appPackage, appPage, params, aspect, showTitle);
        // Without a package the given url replaces the "null/..." path built by the delegated
        // constructor.
        if (appPackage == null) {
            this.url = url;
        }
        this.beVisitFeedId = beVisitFeedId;
        this.requestCode = requestCode;
    }

    /**
     * Returns the stored map itself, so the caller's changes show up in this object.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
