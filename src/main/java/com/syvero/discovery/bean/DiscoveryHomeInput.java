/*
 * A serializable request whose only field, updateTime, is a string set and read through its
 * accessors.
 */
package com.syvero.discovery.bean;

import java.io.Serializable;

/**
 * 发现页请求：updateTime 为 "0" 时取整页
 */
public class DiscoveryHomeInput implements Serializable {

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
