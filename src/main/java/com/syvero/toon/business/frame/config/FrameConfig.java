package com.syvero.toon.business.frame.config;

/**
 * frame 的常量
 */
public class FrameConfig {

    /**
     * 插件列表最后的“添加应用”一项的 appId
     */
    public static final Long APP_ADD_ID = -1L;
}
