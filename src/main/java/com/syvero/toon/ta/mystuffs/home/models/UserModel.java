/*
 * A single shared instance that reads the stored common-location version from
 * SharedPreferencesUtil; it keeps no state of its own.
 */
package com.syvero.toon.ta.mystuffs.home.models;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 用户的本地数据：常用位置列表的版本（取常用位置时带上，服务端按它增量返回）
 */
public class UserModel {

    private static final String COMMON_LOCATION_VERSION = "common_location_version";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserModel sInstance = new UserModel();

    public static UserModel getInstance() {
        return sInstance;
    }

    /**
     * 上次取到常用位置时服务端给的版本，没有取过时为 null
     */
    public String getCommonLocationUpdateTime() {
        return SharedPreferencesUtil.getInstance().getObject(COMMON_LOCATION_VERSION, String.class);
    }

    /**
     * Returns the same value as getCommonLocationUpdateTime under another name.
     */
    public String getConmLocaVersion() {
        return getCommonLocationUpdateTime();
    }
}
