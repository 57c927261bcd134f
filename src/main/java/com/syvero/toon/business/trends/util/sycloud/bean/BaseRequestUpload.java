/*
 * Holds the parameters for one upload and can be serialized. UpLoadImageToSYCloud reads the file
 * path, suffix, pub, client IP, location and token from it. It does not read the thumbnails JSON
 * or sha256.
 */
package com.syvero.toon.business.trends.util.sycloud.bean;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.Serializable;
import java.util.List;

public class BaseRequestUpload implements Serializable {
    /**
     * Fixed, so that instances serialized earlier can still be read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = -4144297513537788269L;
    /*文件路径*/
    private String filePath;
    /*文件格式*/
    private String suffix;
    /**
     * Sent as the pub form field when non-empty.
     */
    private String pub;
    /*客户端ip*/
    private String clientIp;
    /*地理位置*/
    private String location;
    /**本地生成的thumbnailsJSONString*/
    private String thumbnailsJSONString;
    private String sha256;
    /**
     * Sent by the uploader as the stoken request header.
     */
    private String token;
    

    private String trace_reserve_mark;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTrace_reserve_mark() {
        return null;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Replaces any earlier value with the list serialized by Gson as a JSON array string. A null
     * list is stored as the string null.
     */
    public void addThumbnails(List<Thumbnail> thumbnails){
        this.thumbnailsJSONString=NBSGsonInstrumentation.toJson(new Gson(), thumbnails);
    }

    public String getThumbnailsJSONString(){
        return this.thumbnailsJSONString;
    }

    /**
     * Lets a caller store JSON it has already built, instead of using addThumbnails.
     */
    public void setThumbnailsJSONString(String thumbnailsJSONString){
        this.thumbnailsJSONString=thumbnailsJSONString;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
