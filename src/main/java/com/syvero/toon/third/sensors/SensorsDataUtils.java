/*
 * Wraps the SensorsDataAPI analytics SDK in static helpers. initSensorsData creates the shared
 * instance with the server and config URLs and must run first; every other helper fetches that
 * instance again through sharedInstance(context). Most helpers catch any Exception and only print
 * the stack trace, so analytics errors do not reach callers, but logout and showUpWebView do not
 * catch. login, logout and trackInstallation flush right after, so those events are sent at once.
 */
package com.syvero.toon.third.sensors;

import android.os.Build;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {
    private final static boolean OPEN = true;

    public static void initSensorsData() {
        final SensorsDataAPI.DebugMode SA_DEBUG_MODE = OPEN ? SensorsDataAPI.DebugMode.DEBUG_OFF : SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
        // The project is "production" when TOON_DOMAIN equals the empty string and "default" for
        // any other value; both URLs use the same project.
        String project = TextUtils.equals(ToonMetaData.TOON_DOMAIN,"") ? "production" : "default";
        String SA_SERVER_URL = "https://analytics.example/sa/?project=" + project;
        String SA_CONFIGURE_URL = "https://analytics.example/config/?project=" + project;
        // This four-argument call creates the instance; the later one-argument calls return that
        // same instance.
        SensorsDataAPI.sharedInstance(
                AppContextUtils.getAppContext(),  // 传入 Context
                SA_SERVER_URL,  // 数据接收的 URL
                SA_CONFIGURE_URL,   // 远程配置 URL
                SA_DEBUG_MODE);   // Debug 模式
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).enableAutoTrack();  // 开启 AutoTrack 功能
        //注册公共属性
        try {
            // Super properties are attached to every later event. The app type is turned into a
            // string, so a null becomes "null".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("toon_type", "" + ToonMetaData.TOON_APP_TYPE);
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackInstallation() {
        try {
            JSONObject properties = new JSONObject();
            // Stores the current time as a java.sql.Date.
            properties.put("FirstUseTime", new Date(System.currentTimeMillis()));
            properties.put("$utm_source", ""+ToonMetaData.UMENG_CHANNEL);
            // Records the install under the event name "Activation". The flush right after sends
            // it now instead of leaving it to the SDK's batching.
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).trackInstallation("Activation", properties);
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).flush();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //埋点上传
    public static void track(String eventName) {
        try {
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).track(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面浏览：name 为页面（Fragment）的类名
     */
    public static void trackViewScreen(String name) {
        try {
            // No extra properties are sent with the page view.
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).trackViewScreen(name, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //埋点上传
    public static void track(String eventName, JSONObject jsonObject) {
        try {
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).track(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册登录ID
    public static void login(String accountid) {
        try {
            // Events after login are tied to the account id; flushing sends the pending data
            // immediately.
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).login(accountid);
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).flush();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //退出登录，清除登录ID
    public static void logout(){
        // Unlike the other helpers, this method has no try/catch, so SDK exceptions propagate to
        // the caller.
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).logout();
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).flush();
    }
    //记录用户属性数据，设置用户某个属性，该属性只能被设置一次
    public static void profileSetOnce(JSONObject jsonObject) {
        try {
            SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext()).profileSetOnce(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  设置WebView的AutoTrack回调会打通H5、Native的用户数据。
     */
    public static void showUpWebView(WebView webView, JSONObject properties) {
        // The flag is true only when SDK_INT is above JELLY_BEAN: API 16 passes false and API 17
        // passes true.
        SensorsDataAPI.sharedInstance(AppContextUtils.getAppContext())
                .showUpWebView(webView, Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN, properties);
    }

    public static void showUpWebView(WebView webView) {
        // Delegates with null properties.
        showUpWebView(webView, null);
    }
}
