/*
 * One selectable search type with its code and display name. focus defaults to false, so a freshly
 * parsed list has no selected entry until one is set.
 */
package com.syvero.homepage.business.homepage.bean;

import java.io.Serializable;

/**
 * 周边搜索的一个类型（/user/searchType 的一项）；focus 是类型条上当前选中的那一项
 */
public class SearchOfAmbitusResponse implements Serializable {

    private String typeCode;

    private String typeName;

    private boolean focus;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
