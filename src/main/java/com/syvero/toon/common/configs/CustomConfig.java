package com.syvero.toon.common.configs;

/**
 * 定制版本的配置
 */
public class CustomConfig {

    /**
     * 本地保存的当前名片 feedId（SharedPreferences 的键）
     */
    public static final String CUSTOM_LOCAL_FEEDID = "custom_local_feedid";
}
