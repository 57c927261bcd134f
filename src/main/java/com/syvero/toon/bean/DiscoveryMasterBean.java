/*
 * Adds an int sex field to the shared discovery fields; it stays 0 when never set.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：达人（fxdr）；字段由读它的发现页各部分给出
 */
public class DiscoveryMasterBean extends BasicMultiTypeBean {

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
