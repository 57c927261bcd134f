/*
 * Defines the listener that receives the raw network outcome of a wallet callback: a
 * TNTResponseBean on success, a VolleyError otherwise.
 */
package com.syvero.toon.pay.util;

import com.syvero.toon.pay.bean.TNTResponseBean;
import com.syvero.toon.pay.net.volley.VolleyError;

/**
 * 钱包回调请求的网络应答
 */
public class TNTHttpUtil {

    public interface TNTNetListener {

        void onSuccessResponse(TNTResponseBean response);

        void onErrorResponse(VolleyError error);
    }
}
