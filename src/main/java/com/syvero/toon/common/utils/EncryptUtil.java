/*
 * Computes MD5 digests of strings as lower-case hex text.
 */
package com.syvero.toon.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class EncryptUtil {

    /**
     * The MD5 digest of the UTF-8 bytes of str, as 32 lower-case hex digits; "" for null.
     */
    public static String getMD5Str(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 makes each byte give exactly two hex digits; byte -1 becomes
                // 255, which prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is not expected;
            // wrapping it keeps the method free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
