/*
 * Library memory cache under an app type; sizeLimit passes straight through as the byte limit.
 */
package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * 限定字节数的图片内存缓存，满时先移除使用最少的图片
 */
public class ToonUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {

    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}
