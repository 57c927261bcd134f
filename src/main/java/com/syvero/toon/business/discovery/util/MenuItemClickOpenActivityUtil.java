/*
 * Opens a dynamic menu item's target through AppProvider. It builds an OpenAppInfo from the menu's
 * redirect target and app id, and attaches the caller's location as a custom mapping.
 */
package com.syvero.toon.business.discovery.util;

import android.app.Activity;

import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

import syvero.com.app.presenter.AppProvider;

/**
 * 打开发现首页菜单项的页面（应用的地址），带上当前位置
 */
public class MenuItemClickOpenActivityUtil {

    public void openActivity(Activity activity, DiscoveryMenuLayoutBean menu, String latitude, String longitude, String adCode) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = menu.getRedirectTarget();
        info.appId = menu.getAppId();
        info.visitType = 1;
        // The keys latitude, longitude and adcode carry the values exactly as given, null
        // included.
        Map<String, Object> location = new HashMap<>();
        location.put("latitude", latitude);
        location.put("longitude", longitude);
        location.put("adcode", adCode);
        info.setCustomMapping(location);
        new AppProvider().openAppDisplay(activity, info);
    }
}
