/*
 * Builds a CPromise for each call and builds and caches the per-module IMirror by class name. The
 * Map overload passes its params on as given, the three-argument overload passes none, and the
 * String overload first flattens JSON text into a Map. getMirror is synchronized and is the only
 * code that reads or writes the cache.
 */
package com.solbeto.router;

import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.operators.CPromise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 模块间调用的入口：open 给出一次调用，call 或 getValue 时才按 scheme 和 host 找到
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host 小写&gt; 并执行 path 对应的方法
 */
public class AndroidRouter {

    private static final String MIRROR_PACKAGE = "com.solbeto.router.module.Mirror_";

    /**
     * Keyed by full mirror class name. Only getMirror touches it, and it never removes entries, so
     * a built mirror lives as long as this class.
     */
    private static final Map<String, IMirror> sMirrors = new HashMap<>();

    public static CPromise open(String scheme, String host, String path) {
        // The cast selects the Map overload, because a bare null would be ambiguous against the
        // String overload.
        return open(scheme, host, path, (Map<String, Object>) null);
    }

    public static CPromise open(String scheme, String host, String path, Map<String, Object> params) {
        return new CPromise(scheme, host, path, params);
    }

    /**
     * Params given as a JSON object text, its plain values read as text; text that is no JSON object
     * fails the call, so it reaches the caller's Reject.
     */
    public static CPromise open(String scheme, String host, String path, String params) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                // JSONObject.NULL is a single sentinel object, so it is compared by identity and
                // stored as a real null.
                if (value == JSONObject.NULL) {
                    value = null;
                } else if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                    // numbers and words given without quotes are read as their text
                    value = String.valueOf(value);
                }
                map.put(key, value);
            }
        } catch (JSONException e) {
            // Parsing fails before any key is read, so the promise is built with no params and
            // with the exception instead.
            return new CPromise(scheme, host, path, null, e);
        }
        return new CPromise(scheme, host, path, map);
    }

    /**
     * Mirrors are built once per module and kept, so each provider has one instance.
     */
    public static synchronized IMirror getMirror(String scheme, String host) throws Exception {
        // For scheme "toon" and host "FeedProvider" this gives
        // com.solbeto.router.module.Mirror_toon_feedprovider. The scheme keeps its case, so "Toon"
        // looks for a different class.
        String name = MIRROR_PACKAGE + scheme + "_" + host.toLowerCase();
        IMirror mirror = sMirrors.get(name);
        if (mirror == null) {
            // Needs a public no-argument constructor. A missing class or a failing constructor
            // throws out of here before the put, so nothing is cached and the next call tries
            // again.
            mirror = (IMirror) Class.forName(name).newInstance();
            sMirrors.put(name, mirror);
        }
        return mirror;
    }
}
