/*
 * Reads query parameters from a Uri that may be null. A null Uri and a missing key both give null.
 */
package com.syvero.forum.utils;

import android.net.Uri;

/**
 * 读路由地址的参数
 */
public class UriParams {

    private final Uri mUri;

    public UriParams(Uri uri) {
        mUri = uri;
    }

    public String getString(String key) {
        return mUri == null ? null : mUri.getQueryParameter(key);
    }
}
