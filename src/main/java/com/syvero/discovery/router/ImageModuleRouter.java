/*
 * Asks the imageProvider route to load an image from a URL into a View. It forwards the loading
 * and empty placeholder resource ids and the cache and scale-type flags in one map, and reports
 * route failures through printLog.
 */
package com.syvero.discovery.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ImageModuleRouter  extends BaseModuleRouter{
    private static final String SCHEME = "toon";
    private static final String HOST = "imageProvider";
    private static final String PATH_DISPLAYIMAGEWITHOPTIONS = "/displayImageWithOptions";


    /**
     * Each primitive argument is autoboxed into the Object-valued map under its own parameter
     * name, so the six keys match the argument names one for one.
     */
    public static void displayImageWithOptions(View view, String url, int loadResId, int emptyResId, boolean isCache, boolean isScaleType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", url);
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        param.put("isScaleType", isScaleType);

        // getValue is used here, but its returned value is not kept, so the call only triggers the
        // provider.
        AndroidRouter.open(SCHEME, HOST, PATH_DISPLAYIMAGEWITHOPTIONS, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ImageModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_DISPLAYIMAGEWITHOPTIONS);
                    }
                });
    }
}
