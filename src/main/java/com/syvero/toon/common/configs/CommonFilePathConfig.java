/*
 * Defines the app's directory paths on external storage as static strings, each built from the one
 * above it, all under DIR_APP_NAME.
 */
package com.syvero.toon.common.configs;

import android.os.Environment;

import com.syvero.toon.core.utils.ToonMetaData;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用在外置存储上的目录；标注 localFilePath 的目录在启动时创建
 */
public class CommonFilePathConfig {

    /**
     * RUNTIME retention lets reflection see the mark on a field; localFilePath defaults to true,
     * so a bare annotation counts as a local directory.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface FilePathAnnotation {
        boolean localFilePath() default true;
    }

    public static String APP_DIR_NAME = ToonMetaData.TOON_FILE_NAME;

    /**
     * Static initializers run in declaration order, so each path is built from the ones above, and
     * APP_DIR_NAME must stay declared first.
     */
    @FilePathAnnotation
    public static String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;

    @FilePathAnnotation
    public static String DIR_APP_CACHE = DIR_APP_NAME + "/cache";

    @FilePathAnnotation
    public static String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_CACHE + "/image_big";

    @FilePathAnnotation
    public static String DIR_APP_CACHE_CAMERA = DIR_APP_CACHE + "/camera";

    @FilePathAnnotation
    public static String DIR_APP_CACHE_VOICE = DIR_APP_CACHE + "/voice";
}
