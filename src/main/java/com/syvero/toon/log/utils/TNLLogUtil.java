/*
 * Hash helper for the log code.
 */
package com.syvero.toon.log.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TNLLogUtil {

    /**
     * 字符串 UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String getMD5Str(String str) {
        try {
            // Null input throws NullPointerException. A missing MD5 algorithm is rethrown as an
            // unchecked IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each byte into 0 to 255, so it prints as exactly two hex digits,
                // for example 10 as "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
