/*
 * Performs uploads on ThreadPool with one shared OkHttpClient. upload strips one slash from a //
 * path and posts bucket, isPrivate and the file as a multipart form to the resource host's
 * /upload. It then parses the JSON reply. Success requires meta.code 0 and a non-null data object,
 * which Gson maps to TNPRtnUploadReq. Every other outcome, including any exception, ends in onFail
 * with the original path, on the pool thread.
 */
package com.syvero.toon.common.utils.scould;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ThreadPool;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：在后台把本地文件以 multipart（字段 file）传到资源服务的 /upload，回调在后台线程
 */
public class UpDownManager {

    private static final String URL_UPLOAD = "/upload";

    private static final UpDownManager sInstance = new UpDownManager();

    /**
     * One client is shared by all uploads, so its connections are pooled.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static UpDownManager getInstance() {
        return sInstance;
    }

    /**
     * @param localPath 本地文件，可以带 "//" 前缀
     * @param bucket    存放的空间，空为默认
     * @param isPrivate 是否私有
     */
    public static UpInfo newUpInfo(String localPath, String bucket, boolean isPrivate, UpCallback<TNPRtnUploadReq> callback) {
        UpInfo info = new UpInfo();
        info.localPath = localPath;
        info.bucket = bucket;
        info.isPrivate = isPrivate;
        info.callback = callback;
        return info;
    }

    public void upload(final UpInfo info) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Only one slash is removed, so //sdcard/a.jpg becomes /sdcard/a.jpg; any other
                // path is used as given.
                String path = info.localPath.startsWith("//") ? info.localPath.substring(1) : info.localPath;
                try {
                    File file = new File(path);
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("bucket", info.bucket == null ? "" : info.bucket)
                            .addFormDataPart("isPrivate", String.valueOf(info.isPrivate))
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                            .build();
                    Request request = new Request.Builder()
                            .url(IPGroupMgr.getInstance().getIPByDomain(IPGroupMgr.DOMAIN_RESOURCE) + URL_UPLOAD)
                            .post(body).build();
                    Response response = mClient.newCall(request).execute();
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        JSONObject meta = json.optJSONObject("meta");
                        // optInt defaults to -1, so a meta without a code fails, as do a missing
                        // meta and a null or absent data.
                        if (meta == null || meta.optInt("code", -1) != 0 || json.isNull("data")) {
                            info.callback.onFail(info.localPath);
                            return;
                        }
                        // data is turned back into text and parsed by Gson into a TNPRtnUploadReq.
                        info.callback.onSuccess(new Gson().fromJson(json.get("data").toString(), TNPRtnUploadReq.class));
                    } finally {
                        // The response is closed on both branches; the early return above still
                        // passes through finally.
                        response.close();
                    }
                } catch (Exception e) {
                    info.callback.onFail(info.localPath);
                }
            }
        });
    }

    /**
     * 一次上传
     */
    public static class UpInfo {
        /**
         * These fields are package-private, filled only by newUpInfo, and read by upload on the
         * pool thread.
         */
        String localPath;
        String bucket;
        boolean isPrivate;
        UpCallback<TNPRtnUploadReq> callback;
    }
}
