/*
 * Receives either a parsed response or an integer failure code for one request.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * 请求结果监听；onFail 返回 true 表示调用方已处理该失败
 */
public interface HttpResponseListener<T> {

    void onSuccess(T response);

    boolean onFail(int code);
}
