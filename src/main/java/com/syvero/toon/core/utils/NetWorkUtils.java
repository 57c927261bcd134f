/*
 * Answers connectivity questions from the active network that ConnectivityManager reports,
 * treating a null context, a missing service or no active network as offline, and turns objects
 * into org.json objects through Gson.
 */
package com.syvero.toon.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络状态工具
 */
public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Counts only while connected; a Wi-Fi network still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * bean 按字段转成 JSONObject；bean 为空或转不成对象时为 null
     */
    public static JSONObject beanToJson(Object bean) {
        if (bean == null) {
            return null;
        }
        try {
            // Goes through JSON text: Gson writes the fields and JSONObject parses them back, e.g.
            // a String bean becomes a JSON string that fails to parse as an object.
            return new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            return null;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
