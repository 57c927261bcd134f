/*
 * Holder for a staff card level's name and icon, both plain strings that stay null until set.
 */
package com.syvero.toon.business.company.view;

/**
 * 员工名片的等级：名称与图标
 */
public class Level {

    private String levelName;

    private String levelIcon;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }
}
