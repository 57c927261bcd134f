/*
 * One row of a settings list, used by whatever builds the screen. Text, colours and sizes style
 * the row, and showRightIcon together with icon decides the right-hand image. operatorUrl together
 * with operatorParams describes the action the row carries. All ints start at 0 except itemHeight,
 * which starts at 50, and showRightIcon starts as true.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.Map;

/**
 * 设置列表的一行：id 决定点击后做什么；行高按 dp，颜色与字号为 0 时用默认值
 */
public class TNPUserCommonSettingItem implements Serializable {

    /**
     * Row identity as an int. It is 0 until set, like the other int fields.
     */
    private int id;
    private String name;
    /**
     * Colour and size ints use 0 to mean "use the default". A real colour value of 0 (fully
     * transparent black) therefore can't be picked through this field or rightTextColor.
     */
    private int nameColor;
    private int nameSize;
    private String rightText;
    private int rightTextColor;
    private int rightSize;
    /**
     * 右边图标的背景，0 时用布局里的箭头
     */
    private int icon;
    /**
     * Starts as true, so a row shows its right icon unless it is turned off.
     */
    private boolean showRightIcon = true;
    /**
     * 为 true 时这一行前面有分组的间隔
     */
    private boolean show;
    /**
     * 行高（dp），没有设置时为 50
     */
    private int itemHeight = 50;
    /**
     * The target of the row's action. The map below travels with it as the action's parameters.
     */
    private String operatorUrl;
    /**
     * Serializing the item also serializes this map, so the map and its values must be
     * serializable too.
     */
    private Map<String, Object> operatorParams;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getNameSize() {
        return nameSize;
    }

    public void setNameSize(int nameSize) {
        this.nameSize = nameSize;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public int getRightSize() {
        return rightSize;
    }

    public void setRightSize(int rightSize) {
        this.rightSize = rightSize;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Any int is accepted, and nothing here rejects 0 or negative heights.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getOperatorUrl() {
        return operatorUrl;
    }

    public void setOperatorUrl(String operatorUrl) {
        this.operatorUrl = operatorUrl;
    }

    public Map<String, Object> getOperatorParams() {
        return operatorParams;
    }

    public void setOperatorParams(Map<String, Object> operatorParams) {
        // The map is kept by reference, so later changes by the caller show through.
        this.operatorParams = operatorParams;
    }
}
