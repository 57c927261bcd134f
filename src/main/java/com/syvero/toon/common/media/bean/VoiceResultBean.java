/*
 * Serializable recording result with a string url and mime and an int duration and storeId, each
 * with a plain getter and setter.
 */
package com.syvero.toon.common.media.bean;

import java.io.Serializable;

/**
 * 录音的结果：上传后的地址、类型、时长（秒）和调用方给的 storeId
 */
public class VoiceResultBean implements Serializable {

    private String url;

    private String mime;

    /**
     * Both ints start at 0 until they are set, so a 0 duration or storeId cannot be told apart
     * from one that was never set.
     */
    private int duration;

    private int storeId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
