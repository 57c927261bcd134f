/*
 * Holds a name and an icon; icon is kept as a string, so a drawable id has to be parsed back to an
 * int before use.
 */
package com.syvero.forum.bean;

/**
 * 论坛首页应用区的一项：名字和图标（本地应用的图标是 drawable 的 id）
 */
public class ForumMainAppsItem {

    private String name;

    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
