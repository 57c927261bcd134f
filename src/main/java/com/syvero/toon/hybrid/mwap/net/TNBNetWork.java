/*
 * Makes blocking HTTP calls for web apps, reached through one shared instance.
 */
package com.syvero.toon.hybrid.mwap.net;

import android.content.Context;

import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网页应用的网络请求
 */
public class TNBNetWork {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TNBNetWork sInstance = new TNBNetWork();

    public static TNBNetWork getInstance() {
        return sInstance;
    }

    /**
     * 在短链接服务上为 longUrl 生成短链接（在后台线程调用）
     *
     * @return 短链接的编码，失败时为 ""
     */
    public String getShareShortLink(Context context, String serviceUrl, String longUrl) {
        try {
            // Blocks on the network, so it must be called from a background thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // Sends a form-style body with one url field; the long URL is URL-encoded first so
                // characters such as & and = stay inside the value.
                out.write(("url=" + URLEncoder.encode(longUrl, TNBCustomResources.CODE)).getBytes(TNBCustomResources.CODE));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For a 4xx or 5xx status, HttpURLConnection throws here, and that ends in the catch
            // and returns "".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                // Copies 1024 bytes at a time until read returns -1, so a body of any length is
                // read in full.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // optString returns "" when there is no data key, so a missing field and a failure
            // look the same to the caller.
            return new JSONObject(body.toString(TNBCustomResources.CODE)).optString("data");
        } catch (Exception e) {
            TNBLogUtil.error(e);
            return "";
        }
    }
}
