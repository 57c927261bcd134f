/*
 * Delivers either a result or an error code with its text, with no meta attached.
 */
package com.syvero.toon.common.toontnp.common;

public interface ModelListener<T> {

    void onSuccess(T result);

    void onFail(int errorCode, String errorStr);
}
