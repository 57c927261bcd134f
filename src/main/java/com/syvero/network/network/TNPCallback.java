/*
 * Success receives the whole envelope; failure receives only an integer code.
 */
package com.syvero.network.network;

/**
 * 旧式接口回调：结果包在 NetBean 里
 */
public interface TNPCallback<T> {

    void onSuccess(NetBean<T> netBean);

    void onFail(int code);
}
