/*
 * Library disk cache under an app type, adding no behaviour; cacheDir is where image files are
 * kept.
 */
package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * 不限大小的图片磁盘缓存
 */
public class ToonUnlimitedDiskCache extends UnlimitedDiskCache {

    public ToonUnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
