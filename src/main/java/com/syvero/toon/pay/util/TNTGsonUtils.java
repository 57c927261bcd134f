package com.syvero.toon.pay.util;

import com.google.gson.Gson;

/**
 * 钱包数据与 JSON 的转换
 */
public class TNTGsonUtils {

    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * data 是应答的 JSON（文字或 org.json 对象），转成 cls
     */
    public static <T> T gsonObjectToBean(Object data, Class<T> cls) {
        return GSON.fromJson(String.valueOf(data), cls);
    }
}
