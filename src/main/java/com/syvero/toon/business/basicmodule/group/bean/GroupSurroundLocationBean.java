/*
 * Holds one location near a group as two strings, a type and an address text, with no checks; a
 * new bean has both null, and because it is Serializable it can be passed whole.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * 群组周边位置
 */
public class GroupSurroundLocationBean implements Serializable {

    private String type;
    private String locationAddress;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
