package com.syvero.toon.business.trends.util;

import android.text.TextUtils;

public class UrlUtils {

    public static String getHttpUrl(String httpsUrl) {
        if (!TextUtils.isEmpty(httpsUrl) && httpsUrl.startsWith("https")) {
            return "http" + httpsUrl.substring(5);
        }
        return httpsUrl;
    }

}
