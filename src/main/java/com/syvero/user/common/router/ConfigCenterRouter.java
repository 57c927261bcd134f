/*
 * Asks a provider registered with AndroidRouter for the configuration values of the given keys and
 * returns them as a string map; the three constants are key names callers can pass in.
 */
package com.syvero.user.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterRouter {


    public static final String USER_AGREEMENT_ADDRESS = "USER_AGREEMENT_ADDRESS";//用户协议地址
    public static final String USER_PRIVACY_ADDRESS = "USER_PRIVACY_ADDRESS";//用户隐私协议地址
    public static final String USER_AGREEMENT_AND_PRIVACY_CONTENT = "USER_AGREEMENT_AND_PRIVACY_CONTENT";//用户协议隐私简介


    /**
     * 通过配置中心获取指定key的配置值
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        // The key list travels under the single parameter name configKeys; on rejection the Reject
        // callback only logs the exception message.
        Map<String, Object> map = new HashMap<>();
        map.put("configKeys", configKeys);
        return (Map<String, String>) AndroidRouter.open("toon", "ConfigCenterProvider", "/getControlConfigValue", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("ConfigCenterRouter--- user", e.getMessage());
            }
        });
    }

}
