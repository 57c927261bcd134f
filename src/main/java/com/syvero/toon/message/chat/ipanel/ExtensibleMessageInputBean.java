/*
 * Plain data holder for one entry in the input panel's function bar, with no logic beyond its
 * accessors.
 */
package com.syvero.toon.message.chat.ipanel;

/**
 * 聊天输入面板功能栏的一项：名称、两种状态的图片名与类型
 */
public class ExtensibleMessageInputBean {

    private String title;

    /**
     * normal and highlight hold image names for the entry's two states, as strings rather than
     * resource ids.
     */
    private String normal;

    private String highlight;

    /**
     * typeName is only stored and returned here; this class never reads it.
     */
    private String typeName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
