/*
 * Builds, but does not start, an OkHttp multipart POST that uploads one local file with the client
 * from OkHttpClientManager.getCertificatesClient. The endpoint URL is worked out once per
 * instance, from the ToonMetaData.HTTPS flag and a host, and reused for every later request. The
 * caller runs the returned Call.
 */
package com.syvero.toon.business.trends.util.sycloud;

import android.text.TextUtils;

import com.syvero.toon.business.trends.util.sycloud.bean.BaseRequestUpload;
import com.syvero.toon.common.toontnp.common.CoreService;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.network.core.volley.util.OkHttpClientManager;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UpLoadImageToSYCloud extends CoreService {

    String url;

    String urlFormat="http%s://%s/uploadFile";

    public UpLoadImageToSYCloud() {
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload bean, String scloudUrl) {
        // Only the first call on an instance chooses the URL; any scloudUrl passed on later calls
        // is ignored.
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (scloudUrl != null) {
                url = String.format(urlFormat,https, scloudUrl);
            } else {
                url = "http://upload.example/uploadFile";
            }
        }
        // enqueue(bean) reads the cached url; when this overload has never run it falls back
        // to the default URL built here.
        return enqueue(bean);
    }

    public Call enqueue(BaseRequestUpload bean){
        if (url == null) {
            return enqueue(bean, null);
        }
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        // getFilePath must be non-null, because the File constructor throws on null. The whole
        // file goes in the part named file, under its own file name.
        File file = new File(bean.getFilePath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody);
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        // An empty or null suffix is sent as .jpg.
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        }else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }

        // The token becomes the stoken header. OkHttp rejects a null header value, so the token
        // must be set before building.
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken",bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();

        // The Call is returned unstarted; nothing is sent until the caller executes or enqueues
        // it.
        Call call = client.newCall(request);
        return call;
    }
}
