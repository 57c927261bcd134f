package com.syvero.toon.common.utils;

import com.syvero.network.utils.AppInfoUtil;

/**
 * 搜索接口的应用 id 与签名密钥，来自清单的 meta-data（search_app_id、search_app_key）；没有时为 null
 */
public class SignatureUtils {

    public static String getAppId() {
        return AppInfoUtil.getMetaData("search_app_id");
    }

    public static String getSignature() {
        return AppInfoUtil.getMetaData("search_app_key");
    }
}
