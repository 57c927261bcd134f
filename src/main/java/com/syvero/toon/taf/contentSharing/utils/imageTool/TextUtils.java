package com.syvero.toon.taf.contentSharing.utils.imageTool;

/**
 * 字符串判断工具
 */
public class TextUtils {

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }
}
