/*
 * Helper that hands back a request queue already running on the given stack and log.
 */
package com.syvero.toon.core.volley.toolbox;

import android.content.Context;

import com.syvero.toon.core.volley.RequestQueue;
import com.syvero.toon.core.volley.VolleyNetworkLog;

public class Volley {

    /**
     * 建好并启动一个请求队列
     */
    public static RequestQueue newRequestQueue(Context context, OkHttpStack stack, VolleyNetworkLog networkLog) {
        RequestQueue queue = new RequestQueue(stack, networkLog);
        // Started here so callers can add requests right away without calling start themselves.
        queue.start();
        return queue;
    }
}
