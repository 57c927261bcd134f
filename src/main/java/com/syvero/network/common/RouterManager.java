/*
 * Runs a four-state fetch. getBasicRouterIps registers the router server under its own domain,
 * asks it for every domain's addresses, registers them through parseDomain and caches the raw
 * answer. finish then records Ok or Failed and notifies every listener. Status and listeners are
 * static, so one process-wide state is shared by all callers.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 服务地址路由：向基础路由接口取各域名的地址，登记到 IPGroupMgr 并缓存；
 * 结果出来后通知监听（CoreService 借此把等待路由的请求发出）
 */
public class RouterManager {

    private static final String TAG = "RouterManager";

    /**
     * 系统属性：给出时路由服务用这个地址（如本机的替身服务 http://127.0.0.1:端口），
     * 否则按 manifest 的 HTTPS 和 toon_domain 拼出路由服务地址
     */
    public static final String PROPERTY_ROUTER_SERVER = "toon.router.server";

    public enum Status {
        Init, Getting, Ok, Failed
    }

    public interface RouterPrepareListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * volatile, so a status written by the thread running the callbacks is seen by any thread
     * calling getStatus.
     */
    private static volatile Status sStatus = Status.Init;

    /**
     * Duplicates are ignored, and finish iterates over a snapshot, so a listener may remove itself
     * inside its callback.
     */
    private static final Set<RouterPrepareListener> sListeners = new CopyOnWriteArraySet<>();

    public static Status getStatus() {
        return sStatus;
    }

    public static void addRouterListener(RouterPrepareListener listener) {
        sListeners.add(listener);
    }

    public static void removeRouterListener(RouterPrepareListener listener) {
        sListeners.remove(listener);
    }

    /**
     * 拉取基础路由；请求经 CoreService 直接发出，其他请求在结果出来前等待
     */
    public static void getBasicRouterIps() {
        // Getting is set before the request, so it shows for the whole wait. Calling again sends
        // another request.
        sStatus = Status.Getting;
        // The request is addressed by domain name, so the router domain needs its single server
        // address registered first.
        IPGroupMgr.getInstance().addIPGroup(IPGroupMgr.DOMAIN_BASIC_ROUTER, Collections.singletonList(getRouterServer()));
        ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(IPGroupMgr.DOMAIN_BASIC_ROUTER, IPGroupMgr.APPEND_URL_ROUTER_SERVER, null)
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> pair) {
                        // The body is parsed before it is cached, so an answer that fails
                        // parseDomain is never stored.
                        if (pair.first != null && pair.first.getCode() == 0 && pair.second != null
                                && parseDomain(pair.second.toString())) {
                            SharedPreferencesUtil.getInstance().putRouterInfo(pair.second.toString());
                            finish(Status.Ok);
                        } else {
                            ToonLog.log_e(TAG, "router answer unusable: " + pair.first);
                            finish(Status.Failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, "pull router fail: " + throwable);
                        finish(Status.Failed);
                    }
                });
    }

    /**
     * 解析 {"domain":[{"域名":["地址", ...]}, ...], "version":n} 并登记每个域名的地址
     *
     * @return 是否解析成功
     */
    public static boolean parseDomain(String routerDomains) {
        try {
            // Example: {"domain":[{"a":["x","y"]},{"b":["z"]}]} registers a with [x, y] and b with
            // [z]. An empty domain array returns true having registered nothing, and "version" is
            // never read.
            JSONArray domains = new JSONObject(routerDomains).getJSONArray("domain");
            for (int i = 0; i < domains.length(); i++) {
                JSONObject item = domains.getJSONObject(i);
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String domain = keys.next();
                    JSONArray ips = item.getJSONArray(domain);
                    List<String> ipList = new ArrayList<>();
                    for (int j = 0; j < ips.length(); j++) {
                        ipList.add(ips.getString(j));
                    }
                    IPGroupMgr.getInstance().addIPGroup(domain, ipList);
                }
            }
            return true;
        } catch (JSONException e) {
            // A missing key or a wrong type ends here with false, but groups added before the bad
            // entry stay registered.
            ToonLog.log_e(TAG, "parse router domains fail: " + e.getMessage());
            return false;
        }
    }

    private static String getRouterServer() {
        String server = System.getProperty(PROPERTY_ROUTER_SERVER);
        // An unset or empty property falls back to the manifest-driven address, and
        // ToonMetaData.HTTPS picks which format is used.
        if (TextUtils.isEmpty(server)) {
            server = String.format(ToonMetaData.HTTPS ? IPGroupMgr.HTTPS_DOMAIN_URL_ROUTER_SERVER
                    : IPGroupMgr.HTTP_DOMAIN_URL_ROUTER_SERVER, ToonMetaData.TOON_DOMAIN);
        }
        return server;
    }

    private static void finish(Status status) {
        // The status is stored before listeners run, so getStatus inside a callback already
        // returns the final value. Listeners learn only Ok versus anything else, not why it
        // failed.
        sStatus = status;
        for (RouterPrepareListener listener : sListeners) {
            if (status == Status.Ok) {
                listener.onSuccess();
            } else {
                listener.onFailed();
            }
        }
    }
}
