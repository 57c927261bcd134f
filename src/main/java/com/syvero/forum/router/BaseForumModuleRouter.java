package com.syvero.forum.router;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 圈子模块路由的基类：路由失败时记录日志
 */
public class BaseForumModuleRouter {

    private static final String TAG = "ModuleRouter";

    protected void printLog(String scheme, String host, String path) {
        // getClass() resolves to the runtime subclass, so each router's log names itself rather
        // than this base.
        ToonLog.log_e(TAG, getClass().getSimpleName() + " route failed: " + scheme + "://" + host + path);
    }
}
