/*
 * Concrete no-op base for load callbacks given to ToonImageLoader.displayImage; onLoadingFailed
 * receives no failure reason.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 单张图片加载过程的回调；子类只覆写关心的方法
 */
public class ToonImageLoaderListener {

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
