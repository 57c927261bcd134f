/*
 * Saves and reloads one TNPGetAppConfigsOut under a single fixed preference key through
 * SharedPreferencesUtil's object methods, so getCaConfigs gives back what setCaConfigs last
 * stored.
 */
package com.syvero.network.utils;

import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 网络层保存的配置
 */
public class NetworkSP {

    private static final String KEY_CA_CONFIGS = "network_ca_configs";

    public static void setCaConfigs(TNPGetAppConfigsOut configs) {
        SharedPreferencesUtil.getInstance().setObject(KEY_CA_CONFIGS, configs);
    }

    public static TNPGetAppConfigsOut getCaConfigs() {
        return SharedPreferencesUtil.getInstance().getObject(KEY_CA_CONFIGS, TNPGetAppConfigsOut.class);
    }
}
