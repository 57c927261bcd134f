/*
 * A plain holder for one menu entry's three strings, filled through setters and read back
 * unchanged; nothing here checks or converts them.
 */
package com.syvero.toon.message.moudle.bean;

/**
 * 通知页右上角菜单的一项：标题、图标资源名、类型
 */
public class ExtensibleNoticeRightMenuBean {

    private String title;
    private String icon;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
