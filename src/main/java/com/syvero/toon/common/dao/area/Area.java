/*
 * Plain holder for one entry of an area list: its position in the list, display name and code,
 * with getters and setters only.
 */
package com.syvero.toon.common.dao.area;

/**
 * 地区列表的一项：在列表中的位置、名称和编码
 */
public class Area {

    private int index;
    private String name;
    private String code;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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
