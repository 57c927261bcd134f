/*
 * failLocalPath is the path exactly as it was handed to the upload.
 */
package com.syvero.toon.common.utils.scould.inteface;

/**
 * 上传的回调，可能在后台线程回调
 */
public interface UpCallback<T> {

    void onSuccess(T result);

    void onFail(String failLocalPath);
}
