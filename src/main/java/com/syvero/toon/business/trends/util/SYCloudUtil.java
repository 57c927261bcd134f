/*
 * Uploads one file to cloud storage and hands the parsed result to the callback on the main
 * thread. The request Call is built by UpLoadImageToSYCloud and enqueued here. A network failure,
 * a non-zero meta.code or a malformed body all become a response whose code is "-1". A zero code
 * gives a response carrying data.pubUrl. The returned Call lets the caller cancel; a cancelled
 * call is never reported back.
 */
package com.syvero.toon.business.trends.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.business.trends.util.sycloud.UpLoadImageToSYCloud;
import com.syvero.toon.business.trends.util.sycloud.bean.BaseRequestUpload;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 上传文件到云存储：带 stoken 发到 scloudUrl 的 /uploadFile，回答（{"meta":{"code"},"data":{"pubUrl"}}）
 * 在主线程交给回调（已取消的上传不再回调），失败时 code 为非空
 */
public class SYCloudUtil {

    public interface ISYCloudBack {
        void back(UpLoadResponse response, Call call);
    }

    public static Call upImgToCloudAsync(String scloudUrl, String token, final String filePath, final ISYCloudBack back,
                                         String clientIp, String location, boolean isPub) {
        BaseRequestUpload bean = new BaseRequestUpload();
        bean.setFilePath(filePath);
        bean.setToken(token);
        bean.setClientIp(clientIp);
        bean.setLocation(location);
        // The isPub flag is sent as the string "1" or "0".
        bean.setPub(isPub ? "1" : "0");
        Call call = new UpLoadImageToSYCloud().enqueue(bean, scloudUrl);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                backOnMain(back, failed(filePath, e.getMessage()), call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpLoadResponse result;
                try {
                    // Any missing "meta" or "data" object, or a non-JSON body, throws a
                    // RuntimeException that the catch below turns into a failure. For example,
                    // {"meta":{"code":0},"data":{"pubUrl":"u"}} gives pubUrl "u", while
                    // {"meta":{"code":5}} gives code "-1" with message "5".
                    JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                    int code = body.getAsJsonObject("meta").get("code").getAsInt();
                    if (code == 0) {
                        result = new UpLoadResponse();
                        result.setFilePath(filePath);
                        result.setPubUrl(body.getAsJsonObject("data").get("pubUrl").getAsString());
                    } else {
                        result = failed(filePath, String.valueOf(code));
                    }
                } catch (RuntimeException e) {
                    result = failed(filePath, e.getMessage());
                }
                backOnMain(back, result, call);
            }
        });
        return call;
    }

    private static void backOnMain(final ISYCloudBack back, final UpLoadResponse response, final Call call) {
        // OkHttp callbacks run on a background thread, so delivery is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the posted task runs, so a cancel made after the
                // response arrived still suppresses the callback.
                if (!call.isCanceled()) {
                    back.back(response, call);
                }
            }
        });
    }

    /**
     * A failure always has code "-1" and keeps the file path, so the caller can tell which file of
     * a batch failed. A success leaves code null.
     */
    private static UpLoadResponse failed(String filePath, String message) {
        UpLoadResponse response = new UpLoadResponse();
        response.setCode("-1");
        response.setMessage(message);
        response.setFilePath(filePath);
        return response;
    }
}
