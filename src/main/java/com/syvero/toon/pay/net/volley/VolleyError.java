package com.syvero.toon.pay.net.volley;

/**
 * 钱包回调请求的失败；与 com.syvero.toon.core.volley.VolleyError 是同一种失败
 */
public class VolleyError extends com.syvero.toon.core.volley.VolleyError {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
