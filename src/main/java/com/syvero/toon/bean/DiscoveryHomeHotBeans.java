/*
 * Adds one tag string to the shared discovery fields; the bean neither parses nor checks it.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：热门数据（fxtj）；字段由读它的发现页各部分给出
 */
public class DiscoveryHomeHotBeans extends BasicMultiTypeBean {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
