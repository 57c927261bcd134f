/*
 * Receives an access code on success or an error number on failure.
 */
package com.syvero.toon.common.code.callback;

/**
 * 取访问码的结果
 */
public interface UserCodeCallback {

    void onSuccess(String code);

    void onFail(int errorCode);
}
