package com.syvero.toon.common.configs;

/**
 * 全局公用的常量与运行时值
 */
public class CommonConfig {

    /**
     * 应用标题，启动页从资源读入
     */
    public static String APP_NAME = "";
}
