package com.syvero.toon.user.setting.interfaces;

import android.app.Activity;

/**
 * 设置模块对外的方法
 */
public interface ISettingProvider {

    void openPersonalCenter(Activity activity, boolean isFromWorkBench, String feedId);
}
