/*
 * A Gson-filled configuration result.
 */
package com.syvero.network.api.entitys;

import java.io.Serializable;
import java.util.Map;

/**
 * 应用配置：是否加载包内证书，以及服务端下发的证书（别名 -> 证书文本）
 */
public class TNPGetAppConfigsOut implements Serializable {

    /**
     * Gson builds this through the implicit no-arg constructor, so the initializer runs and a
     * missing localCAEnable stays true. CAKeys stays null when absent.
     */
    private boolean localCAEnable = true;
    private Map<String, String> CAKeys;

    public boolean getLocalCAEnable() {
        return localCAEnable;
    }

    public void setLocalCAEnable(boolean localCAEnable) {
        this.localCAEnable = localCAEnable;
    }

    public Map<String, String> getCAKeys() {
        return CAKeys;
    }

    public void setCAKeys(Map<String, String> CAKeys) {
        this.CAKeys = CAKeys;
    }
}
