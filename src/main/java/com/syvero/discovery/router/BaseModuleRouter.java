/*
 * printLog is static and takes the class name as a parameter, so static code can log under the
 * ModuleRouter tag.
 */
package com.syvero.discovery.router;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 发现模块路由的基类：路由失败时记录日志
 */
public class BaseModuleRouter {

    private static final String TAG = "ModuleRouter";

    protected static void printLog(String className, String scheme, String host, String path) {
        ToonLog.log_e(TAG, className + " route failed: " + scheme + "://" + host + path);
    }
}
