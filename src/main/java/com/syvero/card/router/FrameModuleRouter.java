/*
 * Asks the toon frameProvider route to open a frame screen. It packs the caller's activity, both
 * feed ids and the back title into a map keyed by name. A Reject callback logs the route's scheme,
 * host and path if the route reports an error.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class FrameModuleRouter extends BaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "frameProvider";

    /**
     * @param visitFeedId    当前登录用户的feedid
     * @param beVisitFeedId  被访问的用户的feedid，可以是用户或者群组或者公众号
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId,
                          String backTitle) {

        // The anonymous Reject below captures path, so path must stay effectively final;
        // reassigning it would stop the class from compiling.
        String path = "/openFrame";

        Map<String, Object> params = new HashMap<>();

        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
