/*
 * Process-wide singleton facade over Universal Image Loader's own singleton. init must run before
 * any displayImage, because the library refuses to display until configured; only clearMemoryCache
 * checks this itself. The four-argument displayImage is the main path: the three-argument form
 * passes a null listener into it, and a Toon listener is adapted to the library's listener
 * interface.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 应用的图片加载入口，交给 Universal Image Loader 完成下载、缓存与显示
 */
public class ToonImageLoader {

    private static final ToonImageLoader sInstance = new ToonImageLoader();

    public static ToonImageLoader getInstance() {
        return sInstance;
    }

    public void init(ToonImageConfig config) {
        ImageLoader.getInstance().init(config.getConfiguration());
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig config) {
        displayImage(uri, imageView, config, null);
    }

    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig config,
                             final ToonImageLoaderListener listener) {
        // No adapter is made for a null listener, so the library gets null and reports nothing;
        // the adapter drops FailReason, so Toon listeners learn that a load failed but not why.
        ImageLoadingListener loadingListener = listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
        // A null config passes null options, and the library then uses the default display options
        // of the configuration given to init.
        ImageLoader.getInstance().displayImage(uri, imageView, config == null ? null : config.getOptions(), loadingListener);
    }

    public void clearMemoryCache() {
        // Guarded so it is harmless before init.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
