/*
 * Opens the collection page in another module through the router by scheme, host and path, rather
 * than by a direct class reference.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.card.router.BaseModuleRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作台打开收藏（路由 collectionProvider）
 */
public class CollectionModuleRouterFrame extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "collectionProvider";

    public void openMyCollectionActivity(Activity activity, int type) {
        final String path = "/openMyCollectionActivity";
        // The keys activity and type are the parameter names the route receives, so renaming them
        // changes what arrives there.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("type", type);
        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // On failure the Reject callback only logs the route through printLog; no
                // exception reaches the caller of openMyCollectionActivity.
                printLog(scheme, host, path);
            }
        });
    }
}
