/*
 * A mutable holder with no checks; title stays null and localIcon stays 0 until the setters run.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * 工作台个人功能列表的一项：名称和本地图标
 */
public class WorkBenchUserFunctionItem {

    private String title;

    private int localIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }
}
