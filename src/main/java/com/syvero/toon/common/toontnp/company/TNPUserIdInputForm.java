/*
 * Request holder with a user id and a version string. Both are independent text fields with no
 * defaults, so an unset version reads back as null.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 按用户取名片的入参
 */
public class TNPUserIdInputForm {

    private String userId;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }}
