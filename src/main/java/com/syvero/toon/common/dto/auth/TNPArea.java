/*
 * Read-only region record whose string fields have getters and no setters, so nothing in this
 * class sets them and each stays null unless filled from outside.
 */
package com.syvero.toon.common.dto.auth;

/**
 * 地区：名称、级别、上级地区编码、拼音和编码
 */
public class TNPArea {

    private String name;
    private String regionLevel;
    private String superior;
    private String pinyin;
    private String code;

    public String getName() {
        return name;
    }

    public String getRegionLevel() {
        return regionLevel;
    }

    public String getSuperior() {
        return superior;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }
}
