/*
 * Immutable description of one add-friend option: its text, an icon resource id and the isShow
 * flag, all fixed at construction.
 */
package com.syvero.toon.business.contact.bean;

/**
 * 添加好友页的一种方式：文字、图标（也用来区分各项），isShow 时这一项前后有分段的间隔
 */
public class ContactAddFrendBean {

    private final String name;
    private final int icon;
    private final boolean isShow;

    public ContactAddFrendBean(String name, int icon, boolean isShow) {
        this.name = name;
        this.icon = icon;
        this.isShow = isShow;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShow() {
        return isShow;
    }
}
