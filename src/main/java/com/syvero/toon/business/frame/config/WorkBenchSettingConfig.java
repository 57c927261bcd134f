package com.syvero.toon.business.frame.config;

/**
 * 工作台的设置
 */
public class WorkBenchSettingConfig {

    /**
     * 在名片列表中找到了保存的名片；调用方查找前置为 false，查找后读取
     */
    public static boolean IS_HAVE_SAVE = false;
}
