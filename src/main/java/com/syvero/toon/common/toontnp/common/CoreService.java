/*
 * Base for network services. It owns one process-wide Volley RequestQueue backed by an OkHttp
 * client, and it gates each request on the router state reported by RouterManager. While routing
 * is not ready, ordinary requests are parked in the static sUnRequestList and the instance
 * registers its listener; when routing succeeds, that listener re-adds the parked requests to the
 * queue. Requests to the router paths bypass the gate. Helpers build request URLs from routed
 * domains, pick a network-dependent retry policy, cancel requests and assemble the user's auth
 * info.
 */
package com.syvero.toon.common.toontnp.common;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.network.common.RouterManager;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.toon.common.dto.common.TNPUserVerfiyInfo;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.volley.DefaultRetryPolicy;
import com.syvero.toon.core.volley.Request;
import com.syvero.toon.core.volley.RequestQueue;
import com.syvero.toon.core.volley.VolleyError;
import com.syvero.toon.core.volley.toolbox.OkHttpStack;
import com.syvero.toon.core.volley.toolbox.Volley;

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.OkHttpClient;

public class CoreService {
    private static final String TAG = CoreService.class.getSimpleName();
    private static final int TIME_OUT = 10000;

    /**
     * volatile so the unsynchronized first check in obtainQueue sees a fully published queue.
     */
    private static volatile RequestQueue sQueue = null;
    private static OkHttpClient sClient = null;

    //如果正在重新选择路由 将请求放入 这个队列
    private static ConcurrentLinkedQueue<Request> sUnRequestList = new ConcurrentLinkedQueue<>();

    protected CoreService() {
    }

    protected static RequestQueue obtainQueue() {

        // Double-checked creation: the fast path skips the lock once the queue exists, and the
        // second check inside the lock keeps two threads from each building a queue.
        if (sQueue == null) {
            synchronized (CoreService.class) {
                if (sQueue != null)
                    return sQueue;

                // The client is built once and reused; getOkHttpClient returns null until this has
                // run.
                if (sClient == null) {
                    //证书校验
                    sClient = OkHttpClientManager.getCertificatesClient();
                }

                sQueue = Volley.newRequestQueue(AppContextUtils.getAppContext(),
                        new OkHttpStack(sClient), new ToonNetworkLog());
            }
        }

        return sQueue;
    }

    private RouterManager.RouterPrepareListener mRouterPrepareListener = new RouterManager.RouterPrepareListener() {

        @Override
        public void onSuccess() {
            dispatchUnHandleRequest(); //重新分发未处理的请求
            ToonLog.log_i(TAG, "pull router succeed.");
        }

        @Override
        public void onFailed() {
            ToonLog.log_e(TAG, "repull router fail.");
        }
    };

    protected void enqueue(final Request request) {
        RouterManager.Status status = RouterManager.getStatus();
        // The listener is registered for any state other than Ok and removed again in the Ok
        // branch below.
        if (status != RouterManager.Status.Ok) RouterManager.addRouterListener(mRouterPrepareListener);
        String url = request.getUrl();

        switch (status) {
            // 如果状态为未获取路由服务器、获取路由服务器未完成、获取路由服务器失败时，判定是否是路由服务器接口
            case Init:
            case Getting:
            case Failed:
                // A request whose URL contains either router path goes straight to the queue even
                // though routing is not ready; contains() matches the path anywhere in the URL.
                if (url.contains(IPGroupMgr.APPEND_URL_ROUTER_DOMAIN)
                        || url.contains(IPGroupMgr.APPEND_URL_ROUTER_SERVER)) {
                    // 路由服务器接口直接加入请求队列
                    ToonLog.log_d(TAG, "start pull Router :" + url);
                    obtainQueue().add(request);
                } else {
                    // 如果不是路由服务器接口，则需要放到队列里面，等待路由服务的初始化
                    ToonLog.log_w("sUnRequestList", "add url is " + request.getUrl());
                    sUnRequestList.add(request);
                    // Rechecks after parking: if routing became Ok between the first status read
                    // and the add, the request is taken back out and sent directly instead of
                    // waiting in the list.
                    if (RouterManager.getStatus() == RouterManager.Status.Ok) {
                        if (sUnRequestList.contains(request)) {
                            ToonLog.log_w("sUnRequestList", "remove url is " + request.getUrl());
                            sUnRequestList.remove(request);
                        }
                        ToonLog.log_w("sUnRequestList", "special url is " + request.getUrl());
                        obtainQueue().add(request);
                    }

                    // 路由服务器获取失败，则主动重新获取一下
                    if (status == RouterManager.Status.Failed) {
                        // Reached only when the status read at the top was Failed, so a refetch is
                        // triggered after a failure but not while the state is still Init or
                        // Getting.
                        ToonLog.log_d(TAG, "status eq Failed repull router.");
                        RouterManager.getBasicRouterIps();
                    }
                }
                break;
            case Ok:
                RouterManager.removeRouterListener(mRouterPrepareListener);
                obtainQueue().add(request);
                break;
        }
    }

    /**
     * 重新将未执行的请求放入请求队列进行请求
     */
    private synchronized void dispatchUnHandleRequest() {
        if (sUnRequestList != null && sUnRequestList.size() > 0
                && RouterManager.getStatus() == RouterManager.Status.Ok) {
            for (Request request : sUnRequestList) {
                if (TextUtils.isEmpty(request.getUrl())) {
                    ToonLog.log_e(TAG, "the request url is empty,skip this request.");
                    continue;
                }
                ToonLog.log_w("sUnRequestList", "execute url is " + request.getUrl());
                obtainQueue().add(request);
            }
            // clear() empties the whole list, so requests skipped for an empty URL are dropped
            // rather than kept.
            sUnRequestList.clear();
        }
    }

    /**
     * 域名按路由结果换成地址后拼上 path；地址不带协议时按 HTTPS 设置补上，域名还没有地址时为空串
     */
    static String getRequestUrl(String domain, String path) {
        String ip = IPGroupMgr.getInstance().getIPByDomain(domain);
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
            ip = (ToonMetaData.HTTPS ? "https://" : "http://") + ip;
        }
        return ip + path;
    }

    /**
     * 失败码：有响应时为 HTTP 状态码，没有响应（超时、连不上、地址未知）时为 -1
     */
    static int getErrorCode(VolleyError error) {
        return error.networkResponse != null ? error.networkResponse.statusCode : -1;
    }

    OkHttpClient getOkHttpClient() {
        return sClient;
    }

    /**
     * The timeout is 10000 ms on Wi-Fi and 20000 ms otherwise, with one retry and a backoff
     * multiplier of 1.0, so the retry keeps the same timeout.
     */
    protected DefaultRetryPolicy getRetryPolicy() {

        int time = TIME_OUT;
        if (!NetWorkUtils.isWifi(AppContextUtils.getAppContext())) {
            time *= 2;
        }

        return new DefaultRetryPolicy(time, 1, 1.0F);
    }

    public void cancelRequest(Object tag) {
        if (tag != null) {
            // The queue is read through obtainQueue(), so either cancel method also works before
            // any request was enqueued.
            obtainQueue().cancelAll(tag);
        }
    }

    public void cancelAllRequest() {
        // The filter accepts every request, so every request in the queue is cancelled. Requests
        // still parked in sUnRequestList are not in the queue and are left untouched.
        obtainQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Builds a new object on each call from the stored device ID, ticket, user ID and token, with
     * platform "android", the SDK level as a string such as "28", and the app version.
     */
    public static TNPUserVerfiyInfo getAuthJson() {
        TNPUserVerfiyInfo userVerfiyInfo = new TNPUserVerfiyInfo();
        userVerfiyInfo.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());
        userVerfiyInfo.setPlatform("android");
        userVerfiyInfo.setPlatformVersion("" + Build.VERSION.SDK_INT);
        userVerfiyInfo.setTicket(SharedPreferencesUtil.getInstance().getTicket());
        userVerfiyInfo.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        userVerfiyInfo.setUserToken(SharedPreferencesUtil.getInstance().getToken());
        userVerfiyInfo.setAppVersion(SysUtils.getVersion(AppContextUtils.getAppContext()));
        return userVerfiyInfo;
    }
}
