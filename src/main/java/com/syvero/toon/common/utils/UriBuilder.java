/*
 * Builds an in-app route string from the scheme toon, a host, a path and optional query
 * parameters, with Uri.Builder encoding each key and value.
 */
package com.syvero.toon.common.utils;

import android.net.Uri;

import java.util.Map;

/**
 * 拼应用内的路由地址：toon://host/path?key=value（值经过编码）
 */
public class UriBuilder {

    private static final String SCHEME = "toon";

    public String build(String host, String path, Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(host).path(path);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A null value becomes an empty parameter, so {id=null} gives ?id=, and any other
                // value goes through String.valueOf. Parameter order follows the map's iteration
                // order.
                builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
        }
        return builder.build().toString();
    }
}
