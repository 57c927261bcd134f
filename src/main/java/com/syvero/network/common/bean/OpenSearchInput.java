/*
 * A plain holder for open-search parameters that computes nothing itself. The caller must set
 * signature after the fields it is computed from are final.
 */
package com.syvero.network.common.bean;

/**
 * 开放搜索（/search）的入参：appKey、timestamp 和按参数排序算出的 signature，加上要搜的内容与分页
 */
public class OpenSearchInput {

    /**
     * Every field stays null until its setter is called.
     */
    private String appKey;

    private String timestamp;

    private String signature;

    private String keyword;

    private String typeCode;

    private String location;

    /**
     * Paging values are Strings like timestamp, so a number such as 20 must be set as "20".
     */
    private String start;

    private String rows;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
