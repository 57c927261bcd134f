/*
 * Wraps the list of app entries; getList returns null until setList runs.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
 * 论坛首页的应用区
 */
public class ForumMainAppsBean {

    private List<ForumMainAppsItem> list;

    public List<ForumMainAppsItem> getList() {
        return list;
    }

    public void setList(List<ForumMainAppsItem> list) {
        this.list = list;
    }
}
