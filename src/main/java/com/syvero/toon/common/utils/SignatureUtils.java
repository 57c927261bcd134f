/*
 * Returns a fixed app id and a fixed signature key for the open search interface; the same
 * constant strings come back on every call.
 */
package com.syvero.toon.common.utils;

/**
 * 开放搜索接口的应用 id 与签名密钥。真实的值不在这里（同 BuildConfig 里的密钥），发版时填入；
 * 本机的服务端替身不校验签名
 */
public class SignatureUtils {

    private static final String APP_ID = "YOUR_SEARCH_APP_ID";
    private static final String SIGNATURE_KEY = "YOUR_SEARCH_SIGNATURE_KEY";

    public static String getAppId() {
        return APP_ID;
    }

    /**
     * 签名用的密钥
     */
    public static String getSignature() {
        return SIGNATURE_KEY;
    }}
