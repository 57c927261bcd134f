/*
 * Shared helpers for routers. printLog writes the failed URI under the ModuleRouter tag with the
 * subclass name. filterNull replaces a null result with Observable.error, so subscribers get
 * onError instead of a NullPointerException.
 */
package com.syvero.card.router;

import com.syvero.toon.core.utils.log.ToonLog;

import rx.Observable;

/**
 * 模块路由的基类：路由失败时记录日志，路由给出的 Observable 为空时换成出错的 Observable
 */
public class BaseModuleRouter {

    private static final String TAG = "ModuleRouter";

    protected void printLog(String scheme, String host, String path) {
        ToonLog.log_e(TAG, getClass().getSimpleName() + " route failed: " + scheme + "://" + host + path);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        if (observable == null) {
            return Observable.error(new IllegalStateException(getClass().getSimpleName() + " got no value from the route"));
        }
        return observable;
    }
}
