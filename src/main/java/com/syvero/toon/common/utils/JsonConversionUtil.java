/*
 * Parses JSON text into an object of the given class using one shared Gson instance.
 */
package com.syvero.toon.common.utils;

import com.google.gson.Gson;

/**
 * JSON 文本与对象的转换
 */
public class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
