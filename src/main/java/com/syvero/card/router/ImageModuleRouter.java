/*
 * Routes image tasks to the toon imageProvider host: opening a gallery picker, and loading a URL
 * into a view with optional placeholder resources. The gallery route fires with call plus a Reject
 * that logs the route. The four display methods call the promise with no arguments and attach no
 * logging Reject.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ImageModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "imageProvider";

    //打开相册
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto,
                                    int requestCode) {
        // filterMimeTypes goes into the map as the array reference, not a copy. singlePhoto,
        // limitPickPhoto and requestCode are autoboxed to Boolean and Integer. Nothing is returned
        // to the caller.
        String path = "/openGalleryActivity";

        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
    /**
     * 显示图片带empty图
     *
     * @param view              要显示图片的View
     * @param url               图片地址
     * @param emptyResId        加载的空白图片
     */
    public void displayImageWithEmpty(View view, String url, int emptyResId) {
        // This call is fire-and-forget: unlike openGalleryActivity, no Reject is passed, so a
        // failing route is not logged by this method.
        String path = "/displayImageWithEmpty";
        Map<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        params.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, path, params).call();
    }

    /**
     * 显示图片带Loading图
     *
     * @param view              要显示图片的View
     * @param url               图片地址
     * @param loadResId         加载的默认图片
     * @param emptyResId        加载的空白图片
     */
    public void displayImageWithLoading(View view, String url, int loadResId, int emptyResId) {
        // Both resource ids are plain ints boxed into the map next to the view and url. Which one
        // appears when is left to the provider.
        String path = "/displayImageWithLoading";
        Map<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        params.put("loadResId", loadResId);
        params.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, path, params).call();
    }

    /**
     * 显示图片
     *
     * @param view              要显示图片的View
     * @param url               图片地址
     */
    public void displayImage(ImageView view, String url) {
        // Accepts an ImageView, which is narrower than the View that the two methods above take,
        // and sends only the view and the url.
        String path = "/displayImage";
        Map<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", url);
        AndroidRouter.open(scheme, host, path, map).call();
    }

     /**
     * 显示图片可设置显示和失败展位图
     *
     * @param view              要显示图片的View
     * @param url               图片地址
     * @param emptyResId        加载的空白图片
     */
    public void displayImageWithOptions(ImageView view, String url, int emptyResId) {
        // Same keys as displayImageWithEmpty but typed to ImageView. The map's name differs from
        // the params maps above only locally.
        String path = "/displayImageWithOptions";
        Map<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", url);
        map.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, path, map).call();
    }
}
