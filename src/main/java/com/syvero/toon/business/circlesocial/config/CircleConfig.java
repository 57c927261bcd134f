/*
 * Holds circle settings; clearing the selected card does nothing.
 */
package com.syvero.toon.business.circlesocial.config;

/**
 * 圈子的设置。圈子不在这个项目中，没有选中的名片可清
 */
public class CircleConfig {

    public static void clearCurrentSelectedFeedId() {
    }
}
