/*
 * Shows images in views through ToonImageLoader. displayImage uses the loader's default options.
 * The other display methods build a ToonDisplayImageConfig; displayImageWithEmpty and
 * displayImageWithLoading both delegate to displayImageWithOptions with caching on and scaling
 * off, and displayImageWithEmpty passes 0 as the loading image. openGalleryActivity only logs a
 * warning.
 */
package com.syvero.toon.common.media.provider;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

/**
 * 路由 imageProvider：按地址在 ImageView 中显示图片；选图页不在项目中，打开它只记日志
 */
public class ImageProvider {

    public void displayImage(View view, String url) {
        // The cast throws ClassCastException if view is not an ImageView, and the same holds in
        // displayImageWithOptions.
        ToonImageLoader.getInstance().displayImage(url, (ImageView) view);
    }

    /**
     * @param emptyResId 地址为空或加载失败时显示的图片
     */
    public void displayImageWithEmpty(View view, String url, int emptyResId) {
        displayImageWithOptions(view, url, 0, emptyResId, true, false);
    }

    /**
     * @param loadResId 加载中显示的图片
     */
    public void displayImageWithLoading(View view, String url, int loadResId, int emptyResId) {
        displayImageWithOptions(view, url, loadResId, emptyResId, true, false);
    }

    /**
     * @param isCache     是否缓存在内存和磁盘中
     * @param isScaleType 是否按 View 的大小缩放图片
     */
    public void displayImageWithOptions(View view, String url, int loadResId, int emptyResId, boolean isCache,
                                        boolean isScaleType) {
        // emptyResId serves both an empty address and a failed load, and the single isCache flag
        // turns memory and disk caching on or off together.
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadResId)
                .showImageForEmptyUri(emptyResId)
                .showImageOnFail(emptyResId)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache);
        // When isScaleType is false no scale type is set, so the loader's default applies.
        if (isScaleType) {
            builder.imageScaleType(ToonImageScaleType.EXACTLY);
        }
        ToonImageLoader.getInstance().displayImage(url, (ImageView) view, builder.build());
    }

    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto,
                                    int requestCode) {
        // Only a warning is logged: no activity starts, so no result ever comes back for
        // requestCode and the other arguments are ignored.
        ToonLog.log_w("ImageProvider", "gallery screen is not in the project");
    }
}
