/*
 * Callback that receives the exception when a routed call fails.
 */
package com.solbeto.router;

/**
 * 路由调用失败（无此模块、无此路径或提供方抛出异常）时收到异常
 */
public interface Reject {

    void call(Exception e);
}
