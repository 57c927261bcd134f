/*
 * Provides file helpers: recursive deletion of a path and a check that external storage is
 * mounted.
 */
package com.syvero.toon.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除这个目录（或文件）及其下的所有文件
     */
    public static void deleteAllFiles(String path) {
        deleteAll(new File(path));
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        // Runs after the children are removed because a non-empty directory cannot be deleted. A
        // failed delete is ignored.
        file.delete();
    }

    /**
     * 外部存储是否可写
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
