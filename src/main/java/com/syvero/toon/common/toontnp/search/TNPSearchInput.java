package com.syvero.toon.common.toontnp.search;

/**
 * 名片搜索的参数：data 是 dataObj 的 JSON 文本，signature 是其余参数排序后的 HmacMD5
 */
public class TNPSearchInput {

    private String appId;

    private String timestamp;

    private String signature;

    private String data;

    private Object dataObj;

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
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }
}
