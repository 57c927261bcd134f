/*
 * Receives meta and data on success, or a failure code, for one request.
 */
package com.syvero.toon.common.toontnp.common;

public interface ToonModelListener<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
