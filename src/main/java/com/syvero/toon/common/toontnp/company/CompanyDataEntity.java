/*
 * Generic holder that pairs a version string with a list of items of any type T, with no logic
 * beyond accessors.
 */
package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * 企业接口的列表结果及其版本
 */
public class CompanyDataEntity<T> {

    private String version;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<T> list;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }}
