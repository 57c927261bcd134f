/*
 * Forwards the request to start the post-login data service to mainProvider through AndroidRouter.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;

/**
 * 用户模块对主框架（mainProvider）的调用
 */
public class ToonModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "mainProvider";
    private static final String PATH_START_LOAD_DATA_SERVICE = "/startLoadDataService";

    /**
     * 启动登录后的数据同步服务
     */
    public void startLoadDataService(Activity activity, String executeType) {
        // The activity is sent under the key context; executeType is passed through unchecked.
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("executeType", executeType);
        // A routing failure is only logged, so the caller cannot tell whether the service started.
        AndroidRouter.open(SCHEME, HOST, PATH_START_LOAD_DATA_SERVICE, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("ToonModuleRouter", "route failed: " + SCHEME + "://" + HOST + PATH_START_LOAD_DATA_SERVICE);
            }
        });
    }
}
