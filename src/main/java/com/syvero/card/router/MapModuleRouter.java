/*
 * Opens the location map screen through the toon mapProvider route, passing the activity,
 * enterType and requestCode. It logs the route if the Reject is invoked.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MapModuleRouter extends BaseModuleRouter{

    /**
     * Unlike the sibling routers, scheme and host are private here, so no outside code can read
     * this route's constants.
     */
    private static final String scheme = "toon";
    private static final String host = "mapProvider";

    //打开地图
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        String path = "/openLocationMap";

        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

}
