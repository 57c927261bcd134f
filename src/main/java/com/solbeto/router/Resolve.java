/*
 * Callback that receives a successful routed call's result as T.
 */
package com.solbeto.router;

/**
 * 路由调用成功时收到提供方的返回值
 */
public interface Resolve<T> {

    void call(T result);
}
