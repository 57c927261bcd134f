package com.syvero.toon.common.toontnp.common;

/**
 * 接口回调：onSuccess 带回 meta 和解析后的数据，由调用方判断 meta 的 code；
 * 调用方只覆盖关心的方法，覆盖时可以先调 super
 */
public class ToonCallback<T> {

    public void onSuccess(MetaBean meta, T data) {
    }

    public void onFail(int code) {
    }
}
