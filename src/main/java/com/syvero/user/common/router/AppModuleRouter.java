/*
 * Forwards open-app requests from the user module to appProvider through AndroidRouter.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;

/**
 * 用户模块对应用模块（appProvider）的调用
 */
public class AppModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "appProvider";
    private static final String PATH_OPEN_APP_DISPLAY = "/openAppDisplay";

    /**
     * 打开一个应用或网页
     */
    public void openAppDisplay(Activity activity, final OpenAppInfo info) {
        // The provider receives this map, so the key names activity and info must match what it
        // reads.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open(SCHEME, HOST, PATH_OPEN_APP_DISPLAY, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // A failure is only logged, with the info's url; the caller is not told.
                ToonLog.log_e("AppModuleRouter", "route failed: " + SCHEME + "://" + HOST + PATH_OPEN_APP_DISPLAY + " " + info.url);
            }
        });
    }
}
