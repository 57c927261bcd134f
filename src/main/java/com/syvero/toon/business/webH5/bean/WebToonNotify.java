/*
 * Lets a web page notify native code. The page calls getNotification with a JSON string, which
 * Gson parses into a NotifyCallback. The call is then dispatched on its type field to the
 * registered listener: "openMwap", "openNative" and "openHtml" reach their matching methods, and
 * any other type goes to handleNotify. Until setNotifyCallBackListener is called, notifications
 * are parsed and then dropped.
 */
package com.syvero.toon.business.webH5.bean;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.webH5.callback.NotifyCallBackListener;

import java.lang.reflect.Type;

/**
 * Toon-native接口交互类
 */
public class WebToonNotify {

    private NotifyCallBackListener mNotifyCallBackListener;

    public void setNotifyCallBackListener(NotifyCallBackListener notifyCallBackListener) {
        mNotifyCallBackListener = notifyCallBackListener;
    }

    /**
     * JavascriptInterface exposes this method to page scripts; WebView runs such calls on a
     * background thread, not the UI thread. Malformed JSON makes Gson throw JsonSyntaxException.
     */
    @JavascriptInterface
    public void getNotification(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) { //如果后台返回的数据为空的话
            return;
        }
        //解析json数据，取出type字段
        Type type = new TypeToken<NotifyCallback>() {
        }.getType();
        NotifyCallback notifyCallback = new Gson().fromJson(jsonStr, type);
        // Gson returns null for input such as the JSON literal null, so this guard prevents a
        // NullPointerException on getType.
        if (notifyCallback == null) {
            return;
        }
        String toonType = notifyCallback.getType();
        if (TextUtils.isEmpty(toonType)) { //如果后台返回的数据为空的话
            return;
        }
        // Final locals with constant initializers are compile-time constants, which lets them
        // serve as switch case labels.
        final String openMwap = "openMwap";
        final String openNative = "openNative";
        final String openHtml = "openHtml";
        switch (toonType) {
            case openMwap:
                if (mNotifyCallBackListener != null) {
                    mNotifyCallBackListener.openMWap(notifyCallback);
                }
                break;
            case openNative:
                if (mNotifyCallBackListener != null) {
                    mNotifyCallBackListener.openNative(notifyCallback);
                }
                break;
            case openHtml:
                if (mNotifyCallBackListener != null) {
                    mNotifyCallBackListener.openHtml(notifyCallback);
                }
                break;
            // Any unlisted type, for example "share", falls through to handleNotify.
            default:
                if (mNotifyCallBackListener != null) {
                    mNotifyCallBackListener.handleNotify(notifyCallback);
                }
                break;

        }
    }
}
