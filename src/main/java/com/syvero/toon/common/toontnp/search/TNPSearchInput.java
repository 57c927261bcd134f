/*
 * Holds both the condition object and its text form as independent fields. Nothing here keeps data
 * in step with dataObj, so changing dataObj after data is set leaves data stale.
 */
package com.syvero.toon.common.toontnp.search;

/**
 * 名片搜索的入参：dataObj 是搜索条件，发出前转为 JSON 文本放入 data，
 * appId、timestamp 和 signature 为开放搜索的签名
 */
public class TNPSearchInput {

    /**
     * dataObj is typed Object, so any condition type, such as TNPSearchData, can be stored without
     * a cast.
     */
    private Object dataObj;
    private String data;
    private String appId;
    /**
     * timestamp is a String rather than a number, so it is carried exactly as the caller formats
     * it.
     */
    private String timestamp;
    private String signature;

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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
    }}
