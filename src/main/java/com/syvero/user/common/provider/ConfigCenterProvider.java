/*
 * Thin router-facing wrapper over the AppListConfigUtils singleton, which holds the fetched
 * configuration.
 */
package com.syvero.user.common.provider;

import com.syvero.user.login.util.AppListConfigUtils;

import java.util.List;
import java.util.Map;

/**
 * 路由 configCenterProvider：配置中心的配置（协议地址等），取一次后留在 AppListConfigUtils 中
 */
public class ConfigCenterProvider {

    /**
     * 还没有取过配置时从服务端取
     */
    public void getListAppConfig() {
        // With null keys and a null callback, this only starts the fetch and nothing is reported
        // back.
        AppListConfigUtils.getInstance().getAppConfigValue(null, null);
    }

    /**
     * 给出的键对应的配置值（没有的为 ""）；还没有取到配置时返回 null，并开始取配置
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        final Object[] values = new Object[1];
        AppListConfigUtils.getInstance().getAppConfigValue(configKeys, new AppListConfigUtils.AppConfigCallback() {
            @Override
            public void onResult(Map<String, String> result) {
                values[0] = result;
            }
        });
        // The map is returned only if the callback ran before getAppConfigValue returned. A later
        // callback writes into the array after this method has already returned null.
        return (Map<String, String>) values[0];
    }
}
