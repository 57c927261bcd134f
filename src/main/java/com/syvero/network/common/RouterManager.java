package com.syvero.network.common;

/**
 * 服务地址路由 (network issue finishes this)
 */
public class RouterManager {

    public static void getBasicRouterIps() {
    }
}
