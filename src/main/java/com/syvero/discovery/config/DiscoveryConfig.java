/*
 * Holds string constants for the discovery page: category ids used as RSS type values, a key for
 * extra page settings, and short module type codes such as the fxmk code named in the contract's
 * setDiscoveryHomeModel.
 */
package com.syvero.discovery.config;

/**
 * Only static final String fields, with no state or methods, so callers read each value directly
 * as DiscoveryConfig.NAME.
 */
public class DiscoveryConfig {


    //rss分类id
    public static final String RSS_TYPE_SOCIAL_USER = "1";//社交-不限

    /**
     * The category id values are not contiguous, so code that checks a type must compare against
     * these exact strings, not a numeric range.
     */
    public static final String RSS_TYPE_GROUP = "2";//兴趣群组

    public static final String RSS_TYPE_COMMUNITY = "5";//小区

    public static final String RSS_TYPE_SERVICE = "6";//服务-不限

    public static final String RSS_TYPE_COMMUNITY_STORE = "7";//商铺-不限


    /**
     * 发现页里面的一些配置信息
     */
    public static final String OPEN_APP_EXTRA_CUSTOM_INFO = "openAppExtraCustomInfo";

    /**
     * 模块类型
     */
    //Banner
    public static final String DISCOVERY_HOME_BANNER_MODEL = "fxgg";
    //服务
    public static final String DISCOVERY_HOME_SERVICE_MODEL = "fxfw";
    //系列活动
    public static final String DISCOVERY_HOME_ACTIVITY_MODEL = "fxhd";
    //热门
    public static final String DISCOVERY_HOME_HOT_MODEL = "fxtj";
    //栏目
    public static final String DISCOVERY_HOME_COLUMN_MODEL = "fxlm";
    //模块
    public static final String DISCOVERY_HOME_CONFIGS_MODEL = "fxmk";
    //专家讲堂
    public static final String DISCOVERY_HOME_TEACHER_MODEL = "fxms";
    //大师讲堂
    public static final String DISCOVERY_HOME_MASTER_MODEL = "fxdr";
    //推荐群组
    public static final String DISCOVERY_HOME_GROUP_MODEL = "fxqz";
    //常用功能
    public static final String DISCOVERY_HOME_ABOUTFAST_MODEL = "fxky";

}
