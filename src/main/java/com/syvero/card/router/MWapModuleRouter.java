/*
 * Opens a general web page screen through the toon mwapProvider route. It passes the caller's
 * activity, url, cardFeedId, title, backLeft and requestCode in one map, and the Reject only logs
 * the failed route.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MWapModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "mwapProvider";

    public void openCommonWeb(Activity activity, String url, String cardFeedId, String title,
                              String backLeft, int requestCode) {
        // path is captured by the anonymous Reject, so it must remain effectively final.
        String path = "/openCommonWeb";

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("url", url);
        map.put("cardFeedId", cardFeedId);
        map.put("title", title);
        map.put("backLeft", backLeft);
        map.put("requestCode", requestCode);

        CPromise it = AndroidRouter.open(scheme, host, path, map);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
