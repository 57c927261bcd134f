/*
 * onProgress has an empty default, so callers override it only when they show progress; the other
 * two methods are required.
 */
package com.syvero.toon.common.utils.scould.inteface;

/**
 * 聊天文件上传的回调：进度（百分比）、成功（文件地址）、失败
 */
public abstract class QiNiuUploadCallback {

    public void onProgress(int percent) {
    }

    public abstract void onSuccess(String fileUrl);

    public abstract void onError(int code, String errorMessage);
}
