/*
 * Shared navigation helpers: opening this app's page in the system settings, and a map location
 * picker.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 路由 commonProvider：各模块共用的跳转
 */
public class CommonProvider {

    /**
     * 打开系统设置中本应用的详情页（在那里开启权限）
     */
    public void openSystemSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name selects which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 打开地图选择位置
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        throw new UnsupportedOperationException("the location map is not in the tree");
    }
}
