/*
 * The per-file upload result built by SYCloudUtil, with plain getters and setters.
 */
package com.syvero.toon.business.trends.util.sycloud.bean;

/**
 * 上传一个文件的结果：code 为空表示成功，pubUrl 为文件的公开地址，filePath 为上传的本地文件
 */
public class UpLoadResponse {

    /**
     * SYCloudUtil sets this only on failure, always to "-1". On failure, message holds the server
     * code or the exception text.
     */
    private String code;
    private String message;
    private String pubUrl;
    private String filePath;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
