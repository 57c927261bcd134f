/*
 * Immutable wrapper around Universal Image Loader's DisplayImageOptions, so callers set
 * per-display options without importing the library. The nested Builder forwards each setter to
 * the library builder and returns itself for chaining; build wraps the result, and ToonImageLoader
 * reads it back through the package-private getOptions.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 单次显示图片的选项（占位图、缓存、缩放）
 */
public class ToonDisplayImageConfig {

    private final DisplayImageOptions mOptions;

    private ToonDisplayImageConfig(DisplayImageOptions options) {
        mOptions = options;
    }

    /**
     * Package-private so only this package's loader sees the library type.
     */
    DisplayImageOptions getOptions() {
        return mOptions;
    }

    public static class Builder {

        private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int resId) {
            mBuilder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            mBuilder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            mBuilder.showImageOnFail(resId);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            mBuilder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            mBuilder.cacheOnDisk(cache);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            mBuilder.considerExifParams(consider);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            mBuilder.bitmapConfig(config);
            return this;
        }

        public Builder imageScaleType(ToonImageScaleType type) {
            // Converts by constant name, so every ToonImageScaleType name must also exist in
            // ImageScaleType; a mismatch throws IllegalArgumentException and a null type throws
            // NullPointerException.
            mBuilder.imageScaleType(ImageScaleType.valueOf(type.name()));
            return this;
        }

        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(mBuilder.build());
        }
    }
}
