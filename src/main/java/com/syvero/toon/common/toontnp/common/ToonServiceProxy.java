/*
 * A single eager instance passes GET string requests straight to ToonService and returns the
 * Request it gets back, adding nothing of its own.
 */
package com.syvero.toon.common.toontnp.common;

import com.syvero.toon.core.volley.Request;

import org.json.JSONObject;

/**
 * 包外的服务类（如 TNPNotificationService）发请求的入口，交给 ToonService
 */
public class ToonServiceProxy {

    private static final ToonServiceProxy INSTANCE = new ToonServiceProxy();

    public static ToonServiceProxy getInstance() {
        return INSTANCE;
    }

    public Request addGetStringRequest(String reverseIP, String url, HttpResponseListener<JSONObject> listener, Object bean) {
        return ToonService.getInstance().addGetStringRequest(reverseIP, url, listener, bean);
    }
}
