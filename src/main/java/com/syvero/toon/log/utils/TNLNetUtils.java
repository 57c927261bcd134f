/*
 * Sends form-encoded POSTs through one shared OkHttpClient and delivers the response text on the
 * main thread. init must be called once before sendPostRequest, because the client and the handler
 * are created only there.
 */
package com.syvero.toon.log.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.log.netroid.Listener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志上传：表单 POST，结果回到主线程
 */
public class TNLNetUtils {

    private static final String TAG = "TNLNetUtils";

    private static OkHttpClient sClient;
    private static Handler sHandler;

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first client and
     * handler.
     */
    public static synchronized void init(Context context) {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void sendPostRequest(String url, Map<String, String> params, final Listener<String> listener) {
        Request request;
        try {
            FormBody.Builder body = new FormBody.Builder();
            // A null map throws NullPointerException before any request is built.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            // OkHttp rejects an empty or malformed URL with IllegalArgumentException. The empty
            // string that TNLNetConfig.getUrl returns when no server is set ends up in that catch.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            // 日志服务的地址还没有路由结果
            ToonLog.log_w(TAG, "no log server address: " + url);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToonLog.log_w(TAG, "log upload fail: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp thread. The body is read here, so only a plain string is
                // handed to the main thread. Every HTTP response reaches onSuccess, whatever its
                // status code.
                final String result = response.body() == null ? "" : response.body().string();
                response.close();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        });
    }
}
