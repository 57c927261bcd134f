/*
 * Wraps the global ImageLoaderConfiguration so app code configures the loader with Toon types
 * only. The Builder forwards each setting to the library builder, and build produces the config
 * that ToonImageLoader.init hands to the library.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载器的全局配置，建在 Universal Image Loader 的配置之上
 */
public class ToonImageConfig {

    /**
     * Order in which queued display tasks run; LIFO serves the most recently requested images
     * first.
     */
    public enum TQueueProcessingType {
        FIFO, LIFO
    }

    private final ImageLoaderConfiguration mConfiguration;

    private ToonImageConfig(ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
    }

    ImageLoaderConfiguration getConfiguration() {
        return mConfiguration;
    }

    public static class Builder {

        private final ImageLoaderConfiguration.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            mBuilder.threadPoolSize(size);
            return this;
        }

        public Builder threadPriority(int priority) {
            mBuilder.threadPriority(priority);
            return this;
        }

        /**
         * Accepts only the Toon cache subclasses, keeping callers on this package's types.
         */
        public Builder memoryCache(ToonUsingFreqLimitedMemoryCache cache) {
            mBuilder.memoryCache(cache);
            return this;
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            mBuilder.memoryCacheExtraOptions(maxWidth, maxHeight);
            return this;
        }

        public Builder tasksProcessingOrder(TQueueProcessingType type) {
            // Only LIFO maps to LIFO; FIFO and null both give FIFO.
            mBuilder.tasksProcessingOrder(type == TQueueProcessingType.LIFO ? QueueProcessingType.LIFO : QueueProcessingType.FIFO);
            return this;
        }

        /**
         * Accepts only ToonUnlimitedDiskCache, so the disk cache built here is never size-limited.
         */
        public Builder diskCache(ToonUnlimitedDiskCache cache) {
            mBuilder.diskCache(cache);
            return this;
        }

        public ToonImageConfig build() {
            return new ToonImageConfig(mBuilder.build());
        }
    }
}
