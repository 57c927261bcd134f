/*
 * Names must match Universal Image Loader's ImageScaleType, since the builder converts by name.
 */
package com.syvero.toon.core.utils.toonimageloader;

/**
 * 图片解码时的缩放方式
 */
public enum ToonImageScaleType {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
