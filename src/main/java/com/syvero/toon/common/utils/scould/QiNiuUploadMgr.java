/*
 * Singleton front for chat file uploads. It wraps each local path in an UpInfo for UpDownManager
 * and turns the result into QiNiuUploadCallback calls carrying the public URL or error code -1.
 * The voice overload that takes a bucket posts both outcomes to the main thread. The other paths
 * call the callback directly on whatever thread UpDownManager reports from.
 */
package com.syvero.toon.common.utils.scould;

import android.os.Handler;
import android.os.Looper;

import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;

/**
 * 聊天的语音、图片、视频上传，经 UpDownManager 传到资源服务；回调给出文件的公开地址
 */
public class QiNiuUploadMgr {

    private static final QiNiuUploadMgr sInstance = new QiNiuUploadMgr();

    public static QiNiuUploadMgr getInstance() {
        return sInstance;
    }

    public void uploadVoice(String localPath, QiNiuUploadCallback callback) {
        upload(localPath, callback);
    }

    /**
     * 录音的上传：传到 bucket 空间，回调在主线程
     */
    public void uploadVoice(String bucket, String localPath, String mime, final QiNiuUploadCallback callback) {
        // The Handler is created on the calling thread but bound to the main looper, so the caller
        // does not need to be on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localPath, bucket, false, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(final TNPRtnUploadReq result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result.getPubUrl());
                    }
                });
            }

            @Override
            public void onFail(final String failLocalPath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures carry code -1 and the path exactly as given, including any //
                        // prefix.
                        callback.onError(-1, "upload failed: " + failLocalPath);
                    }
                });
            }
        }));
    }

    public void uploadImage(String localPath, QiNiuUploadCallback callback) {
        upload(localPath, callback);
    }

    private void upload(String localPath, final QiNiuUploadCallback callback) {
        // A null bucket is sent as empty, which selects the default space.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localPath, null, false, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                // No intermediate progress is reported: onProgress jumps straight to 100 just
                // before success, and a failure reports no progress at all.
                callback.onProgress(100);
                callback.onSuccess(result.getPubUrl());
            }

            @Override
            public void onFail(String failLocalPath) {
                callback.onError(-1, "upload failed: " + failLocalPath);
            }
        }));
    }
}
