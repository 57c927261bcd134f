/*
 * Holds app-wide constants: intent-extra keys shared by pages and by refresh broadcasts, plus two
 * mutable static values set at run time.
 */
package com.syvero.toon.common.configs;

/**
 * 全局公用的常量与运行时值
 */
public class CommonConfig {

    /**
     * 应用标题，启动页从资源读入
     */
    public static String APP_NAME = "";

    /**
     * 主题（皮肤）变化的时间戳；换了主题时更新，各页面据此重新取主题色
     */
    public static String THEME_STATUS = "";

    /**
     * 刷新广播的 extra：要刷新工作台的名片列表
     */
    public static final String IS_REFRESH = "isRefresh";

    /**
     * 刷新广播的 extra：刷新是因为创建了名片
     */
    public static final String IS_CREATE = "isCreate";

    /**
     * 刷新广播的 extra：只刷新名片的内容
     */
    public static final String IS_REFRESH_CARD = "isRefreshCard";

    /**
     * Further extra keys that pages use to pass data to one another.
     */
    public static final String ASPECT = "aspect";
    public static final String LOCATION_DATA = "locationData";
    public static final String CONTACT_FEED = "contactFeed";
    /**
     * 打开页面时传入的返回键文字
     */
    public static final String BACK_LABEL = "backTitle";

    /**
     * 通讯录列表的进入方式（0 为通讯录本身）
     */
    public static final String ENTER_TYPE = "enterType";
}
