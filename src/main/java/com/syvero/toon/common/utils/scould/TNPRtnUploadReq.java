/*
 * Holds the public URL that Gson parses from the data object of a successful upload response.
 */
package com.syvero.toon.common.utils.scould;

/**
 * 上传的结果：文件的公开地址
 */
public class TNPRtnUploadReq {

    private String pubUrl;

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }
}
