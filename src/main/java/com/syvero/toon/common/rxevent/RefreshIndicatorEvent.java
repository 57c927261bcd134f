/*
 * Mutable event that says which main-screen tab to mark and how. functionType picks the tab,
 * showIndicator turns the dot on or off, and type with cornerCount chooses a numeric badge
 * instead. Fields start as 0, false or null until they are set.
 */
package com.syvero.toon.common.rxevent;

/**
 * 主界面标签上的蓝点或角标：functionType 是标签（0 通知，1 通讯录，2 动态，3 发现，4 服务），
 * type 为 "0" 时只显示或隐藏蓝点，其他值显示 cornerCount 的角标
 */
public class RefreshIndicatorEvent {

    private int functionType;

    private boolean showIndicator;

    private String type;

    /**
     * A long, the same as the count taken by OnRefreshCornerListener.
     */
    private long cornerCount;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCornerCount() {
        return cornerCount;
    }

    public void setCornerCount(long cornerCount) {
        this.cornerCount = cornerCount;
    }
}
