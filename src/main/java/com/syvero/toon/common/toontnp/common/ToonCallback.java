/*
 * Receives meta and data, or a failure code; both methods default to no-ops, so subclasses
 * override only what they use.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * 接口回调：onSuccess 带回 meta 和解析后的数据，由调用方判断 meta 的 code；
 * 子类覆盖时可先调用 super
 */
public class ToonCallback<T> {

    public void onSuccess(MetaBean meta, T data) {
    }

    public void onFail(int code) {
    }}
