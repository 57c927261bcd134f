package com.syvero.network.utils;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 应用信息：渠道号等
 */
public class AppInfoUtil {

    /**
     * 渠道号，来自 manifest 的 UMENG_CHANNEL
     */
    public static String getChannel() {
        return AppContextUtils.getStringMetaData("UMENG_CHANNEL");
    }
}
