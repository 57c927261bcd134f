/*
 * Converts between bytes and Base64 text through Android's Base64 with NO_WRAP, so no line breaks
 * are added.
 */
package com.syvero.toon.common.utils;

/**
 * 字节与 Base64 文本（不换行）的转换
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Android's decoder throws IllegalArgumentException for malformed input.
     */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}
