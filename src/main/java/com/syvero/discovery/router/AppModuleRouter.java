/*
 * Opens an app detail screen by routing to the appProvider host under the toon scheme. It hands
 * the caller's Activity and an OpenAppInfo to that route in a parameter map, and passes route
 * failures to the inherited printLog.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class AppModuleRouter extends BaseModuleRouter {
    public  static final String SCHEME = "toon";
    public  static final String HOST = "appProvider";
    private static final String PATH_OPENAPPDISPLAY = "/openAppDisplay";

    /**
     * 打应用详情-直接跳转
     * @param activity
     * @param info
     */
    public static void openAppDisplay(Activity activity, OpenAppInfo info){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        // The map keys activity and info go with the route under exactly these names. On failure,
        // printLog gets a class name plus this route's scheme, host and path.
        AndroidRouter.open(SCHEME, HOST, PATH_OPENAPPDISPLAY, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName() , SCHEME , HOST ,PATH_OPENAPPDISPLAY);
                    }
                });

    }

}
