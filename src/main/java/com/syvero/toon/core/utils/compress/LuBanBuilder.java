/*
 * Holds image-compression settings in package-private fields that code in the same package reads
 * and sets.
 */
package com.syvero.toon.core.utils.compress;

import android.graphics.Bitmap;

import java.io.File;

public class LuBanBuilder {
    int gear;
    File cacheDir;
    int maxSize;
    int maxWidth;
    int maxHeight;
    Bitmap.CompressFormat compressFormat;
    String compressFileName;

    /**
     * Defaults are maxSize 200 and gear 3; maxWidth, maxHeight and compressFileName stay unset
     * until assigned.
     */
    LuBanBuilder(File cacheDir) {
        this.maxSize = 200;
        this.compressFormat = Bitmap.CompressFormat.JPEG;//默认格式为jpeg
        this.gear = 3;
        this.cacheDir = cacheDir;
    }
}
