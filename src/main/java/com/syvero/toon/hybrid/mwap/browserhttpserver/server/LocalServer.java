/*
 * Runs a local HTTP server, and an HTTPS one on the next port, that hold POST /getResult requests
 * open until a result for the same flagId arrives. Each incoming request parks its response object
 * in the shared map under its flagId. Later, send or sendCancel removes that response on a pool
 * thread, wraps the data in a fixed JSON envelope and writes it. Activity lifecycle callbacks
 * start the servers on every resume and stop them once the app leaves the foreground. The null
 * checks on the server fields make both calls safe to repeat.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.server;

import android.app.Activity;
import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.common.interfaces.SimpleActivityLifecycleCallbacks;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBConfig;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 长链接响应管理器
 * @see AsyncHttpServerRequest 客户端请求
 * @see AsyncHttpServerResponse 服务器响应
 * </pre>
 */
public class LocalServer {

    private static final String TAG = "LocalServer";

    // 单例实例
    private static volatile LocalServer mInstance = null;
    // 服务器响应缓存，flagId -- key value -- response
    private static ArrayMap<String, AsyncHttpServerResponse> sResponses = new ArrayMap<>();

    /**
     * Null whenever that server is not running: start builds one only when the field is null, and
     * stop sets it back to null.
     */
    private AsyncHttpServer sHttpServer;
    private AsyncHttpServer sHttpsServer;

    /**
     * Shared by both servers. It parks the response without answering, so the client waits until
     * send or sendCancel is called with the same flagId.
     */
    private HttpServerRequestCallback mServerRequestCallback = new HttpServerRequestCallback() {
        @Override
        public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
            putResponseIfNeeded(request, response);
        }
    };
    private CompletedCallback mErrorCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception ex) {
            ex.printStackTrace();
        }
    };

    /**
     * Refuses a second construction, so the lifecycle callbacks are never registered twice.
     */
    private LocalServer() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
        initActivityLifecycleCallbacks();
    }

    /**
     * 后台断掉长链接
     */
    private void initActivityLifecycleCallbacks() {
        ((Application) AppContextUtils.getAppContext()).registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {

            @Override
            public void onActivityResumed(Activity activity) {
                start();
            }

            // Stop also fires when switching between this app's activities, so the servers are
            // stopped only if nothing of the app is left in the foreground.
            @Override
            public void onActivityStopped(Activity activity) {
                if (!AppContextUtils.isAppOnForeground()) {
                    stop();
                }
            }
        });
    }

    /**
     * 获取实例。
     *
     * @return 返回 {@link LocalServer} 实例
     */
    public static LocalServer getInstance() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // instance, and the re-read under the lock stops two threads from both constructing one.
        // Getting the instance does not start the servers.
        LocalServer result = mInstance;
        if (result == null) {
            synchronized (LocalServer.class) {
                result = mInstance;
                if (result == null) {
                    mInstance = result = new LocalServer();
                }
            }
        }
        return result;
    }

    public synchronized void start() {
        startHttpServer();
        startHttpsServer();
    }

    private void startHttpServer() {
        if (sHttpServer == null) {
            try {
                sHttpServer = new AsyncHttpServer();
                sHttpServer.post("/getResult", mServerRequestCallback);
                sHttpServer.setErrorCallback(mErrorCallback);
                // If anything here throws, it is logged and the field keeps the new server object,
                // so start will not build another one until stop clears it.
                sHttpServer.listen(TNBConfig.PORT);
            } catch (Exception e) {
                ToonLog.log_e(TAG, "startHttpServer exception", e);
            }
        }
    }

    private void startHttpsServer() {
        if (sHttpsServer == null) {
            sHttpsServer = new AsyncHttpServer();
            sHttpsServer.post("/getResult", mServerRequestCallback);
            sHttpsServer.setErrorCallback(mErrorCallback);
            // Listens one port above the plain server using the context from getSSLContext. This
            // setup has no catch, so an exception reaches the caller of start.
            sHttpsServer.listenSecure(TNBConfig.PORT + 1, getSSLContext());
        }
    }

    /**
     * Takes the first params form value, parses it as JSON and parks the response under its
     * flagId, which it returns. Empty params store nothing, JSON without a flagId stores under a
     * null key, and a repeated flagId replaces the earlier parked response.
     */
    private synchronized String putResponseIfNeeded(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // { "params" : ["{\"clientId:\":\"11111\",\"ns\":\"com.xh.plugin1\",\"ver\":\"2.0\",\"flagId\":\"111111\", \"data\":{ \"path\":\"/getView\" }}"]}
        String params = ((UrlEncodedFormBody) request.getBody()).get().get("params").get(0);
        String flagId = null;
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(params);
                flagId = parseToFlagId(jsonObject);
                sResponses.put(flagId, response);
                ToonLog.log_d(TAG, "sResponses enqueue flagId : " + flagId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flagId;
    }

    /**
     * Returns the flagId as text, or null when the key is absent. Floating-point values are
     * rewritten without an exponent so they match plain digits: a Double 15000000000.0 prints as
     * 1.5E10, and BigDecimal turns that into 15000000000.
     */
    private static String parseToFlagId(JSONObject jsonObject) {
        if (jsonObject.has("flagId")) {
            Object flagId = null;
            try {
                flagId = jsonObject.get("flagId");
                if (flagId instanceof Double || flagId instanceof Float) {
                    BigDecimal db = new BigDecimal(flagId.toString());
                    flagId = db.toPlainString();
                }
                return flagId.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads the BKS key store from the app assets and gives the context only key managers, so
     * trust managers and randomness fall back to the provider defaults. Any failure is printed and
     * returns null; the asset stream is closed either way.
     */
    private SSLContext getSSLContext() {
        SSLContext sslContext;
        InputStream ca = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            KeyStore ks = KeyStore.getInstance("bks");
            ca = AppContextUtils.getAppContext().getAssets().open("mwap.bks");
            ks.load(ca, "123456".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "123456".toCharArray());
            sslContext.init(kmf.getKeyManagers(), null, null);
            return sslContext;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            close(ca);
        }
    }

    /**
     * Runs on the thread pool so callers never block on the network. Removing the entry first
     * means each parked response is answered at most once. A flagId with nothing parked, because
     * it was never registered or was already answered, is ignored.
     */
    private void sendResponseIfAble(final String flagId, final JSONObject data) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                AsyncHttpServerResponse response;
                // taken under the lock that putResponseIfNeeded holds: two results sent at once
                // removed from the map together and broke it
                synchronized (LocalServer.this) {
                    response = sResponses.remove(flagId);
                }
                if (response != null) {
                    response.getHeaders().addLine("Connection:close");
                    response.getHeaders().addLine("Server:MWAP/2.0");
                    response.getHeaders().set("Content-Type", "text/html; charset=utf-8");
                    response.getHeaders().addLine("Access-Control-Allow-Origin:*");

                    try {
                        JSONObject resultValue = wrapperResponseJson(data);
                        String body = null;
                        if (!(resultValue instanceof JSONObject)) {
                            body = resultValue.toString();
                        } else {
                            body = NBSJSONObjectInstrumentation.toString((JSONObject) resultValue);
                        }
                        response.getHeaders().set("Content-Length", Integer.toString(body.length()));
                        ToonLog.log_d(TAG, "start response : " + flagId + " (len=" + body.length() + ")");
                        // A failure here is only logged. The entry is already gone from the map,
                        // so the same flagId cannot be answered again.
                        response.send(body);
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, "wrapperResponseJson exception", e);
                    }
                    ToonLog.log_d(TAG, "end response : " + flagId);
                }
            }
        });
    }

    public void sendCancel(final String flagId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResponseIfAble(flagId, jsonObject);
    }

    public void send(final String flagId, final JSONObject data) {
        sendResponseIfAble(flagId, data);
    }

    /**
     * Example: data {"a":1} becomes client_id 11111, platform Android, ver 2.0, ret true (as a
     * string) and data {"a":1}. Null data leaves out the data key.
     */
    private JSONObject wrapperResponseJson(JSONObject json) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client_id", "11111");
        jsonObject.put("platform", "Android");
        jsonObject.put("ver", "2.0");
        jsonObject.put("ret", "true");
        if (json != null) {
            jsonObject.put("data", json);
        }
        return jsonObject;
    }

    private void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops HTTPS, then HTTP, and clears both fields so the next start builds fresh servers.
     * Responses still parked in the map stay there.
     */
    public synchronized void stop() {
        if (sHttpsServer != null) {
            sHttpsServer.stop();
            sHttpsServer = null;
        }
        if (sHttpServer != null) {
            sHttpServer.stop();
            sHttpServer = null;
        }
    }
}
