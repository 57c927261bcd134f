/*
 * Callback base with only a success handler; TNLNetUtils logs failures and never calls it for
 * them.
 */
package com.syvero.toon.log.netroid;

/**
 * 日志上传请求的回调
 */
public abstract class Listener<T> {

    public abstract void onSuccess(T response);
}
