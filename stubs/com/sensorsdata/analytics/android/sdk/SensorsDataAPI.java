/*
 * Stand-in for the analytics SDK (stubs/, see README): it takes the calls and sends nothing.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private static SensorsDataAPI sInstance;

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
                                                             String configureUrl, DebugMode debugMode) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    /**
     * Like the SDK, this needs the four-argument call first; before it a fresh instance is given.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sInstance != null ? sInstance : new SensorsDataAPI();
    }

    public void enableAutoTrack() {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackViewScreen(String url, JSONObject properties) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void profileSetOnce(JSONObject properties) {
    }

    public void flush() {
    }

    public void showUpWebView(WebView webView, boolean isSupportJellyBean, JSONObject properties) {
    }
}
