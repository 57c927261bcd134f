/*
 * Serializable pair of a display name and a dialing code for one pickable entry. Both fields start
 * null and are set and read as plain strings, with no check on the code's format.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * 选择国家或地区的一项：名称与区号（如 +86）
 */
public class TNPUserSelectCountryBean implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
