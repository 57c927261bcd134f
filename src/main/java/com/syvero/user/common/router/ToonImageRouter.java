/*
 * Passes image loading to imageProvider through AndroidRouter.
 */
package com.syvero.user.common.router;

import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;

/**
 * 用户模块对图片模块（imageProvider）的调用
 */
public class ToonImageRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "imageProvider";
    private static final String PATH_DISPLAY_IMAGE = "/displayImage";

    /**
     * Sends the view and url unchanged; loading and caching are left to the provider.
     */
    public void displayImage(ImageView view, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        // On failure only the route is logged, not the url, and this code does not touch the view.
        AndroidRouter.open(SCHEME, HOST, PATH_DISPLAY_IMAGE, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("ToonImageRouter", "route failed: " + SCHEME + "://" + HOST + PATH_DISPLAY_IMAGE);
            }
        });
    }
}
