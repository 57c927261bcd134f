package com.syvero.toon.common.toontnp.common;

/**
 * 接口回调：onSuccess 带回 meta 和解析后的数据，由调用方判断 meta 的 code
 */
public interface ToonCallback<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
