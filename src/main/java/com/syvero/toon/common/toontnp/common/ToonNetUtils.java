/*
 * Builds the text a request signature is computed over and computes the HMAC-MD5. getSortParams
 * turns the bean into sorted key=value pairs, and doHmacMD5 hashes that text under a key into
 * lower-case hex.
 */
package com.syvero.toon.common.toontnp.common;

import com.syvero.toon.core.utils.NetWorkUtils;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名：参数按名排序拼成 key=value&...，再以密钥做 HMAC-MD5
 */
public class ToonNetUtils {

    private static final String SIGNATURE = "signature";

    /**
     * The bean's fields sorted by name as key=value joined by '&'; empty values and the signature
     * itself are left out.
     */
    public static String getSortParams(Object bean) {
        JSONObject json = NetWorkUtils.beanToJson(bean);
        List<String> keys = new ArrayList<>();
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Leaves out the signature field and empty values, so {b:"2", a:"1", c:"",
                // signature:"x"} gives "a=1&b=2".
                if (!SIGNATURE.equals(key) && !json.optString(key).isEmpty()) {
                    keys.add(key);
                }
            }
        }
        // Natural String order compares UTF-16 code units, so upper-case keys sort before
        // lower-case ones.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values are used as they are, without URL encoding.
            builder.append(key).append('=').append(json.optString(key));
        }
        return builder.toString();
    }

    /**
     * HMAC-MD5 of the text under the key, as lower-case hex.
     */
    public static String doHmacMD5(String key, String text) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(utf8))) {
                // A Byte argument formats as unsigned two-digit hex, so -1 gives "ff" and the
                // 16-byte MAC yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null key or null text, becomes an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }}
