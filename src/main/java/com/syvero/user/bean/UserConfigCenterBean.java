/*
 * Serializable key/value pair for one config-center entry; both fields start null until set.
 */
package com.syvero.user.bean;

import java.io.Serializable;

/**
 * 配置中心的一项配置：键与值
 */
public class UserConfigCenterBean implements Serializable {

    /**
     * There is no validation, so either field may be null or empty.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
