/*
 * Section bean that adds a code string and an int sort key; sorting a list of these orders
 * sections by ascending sort.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：发现模块（fxmk）；字段由读它的发现页各部分给出
 */
public class DiscoveryHomeConfigsBean extends BasicMultiTypeBean implements Comparable<DiscoveryHomeConfigsBean> {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 发现页按 sort 从小到大排各段
     */
    @Override
    public int compareTo(DiscoveryHomeConfigsBean other) {
        // Equal sort values compare as 0, so a stable sort keeps their existing list order.
        return sort - other.sort;
    }
}
