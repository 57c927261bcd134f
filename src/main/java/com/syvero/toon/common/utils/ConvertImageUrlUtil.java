/*
 * Inserts a size suffix before the file extension of http image URLs. All other URLs come back
 * unchanged.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * 按尺寸取图：网络图片地址在扩展名前加上尺寸后缀（如 "_600_600_90_0"），本地与资源图片不变
 */
public class ConvertImageUrlUtil {

    public static String convertUrlByExpress(String url, String express) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(express) || !url.startsWith("http") || url.contains("?")) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url + express;
        }
        return url.substring(0, dot) + express + url.substring(dot);
    }
}
