/*
 * Sends a request whose parameters come from a bean and delivers the answer as raw text. The
 * constructor flattens the bean once into mParams; getUrl appends them as a query string for GET,
 * and getParams hands them over for other methods. The address itself is rebuilt from reverseIP
 * through CoreService on each getUrl call.
 */
package com.syvero.toon.common.toontnp.common;

import android.text.TextUtils;

import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.volley.Cache;
import com.syvero.toon.core.volley.NetworkResponse;
import com.syvero.toon.core.volley.Request;
import com.syvero.toon.core.volley.RequestQueue;
import com.syvero.toon.core.volley.Response;
import com.syvero.toon.core.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收文本的请求：bean 的字段在 GET 时拼进地址，在 POST 时作为表单；地址在发出时按
 * reverseIP（域名）从路由结果取得
 */
public class TNPStringRequest extends Request<String> {

    private final String mReverseIP;
    private final HttpResponseListener<String> mListener;
    /**
     * LinkedHashMap keeps the order in which the JSON keys were read, so query and form fields
     * follow that order.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeader;

    public TNPStringRequest(int method, RequestQueue queue, String reverseIP, String url,
                            HttpResponseListener<String> listener, Object bean, Map<String, String> header) {
        super(method, url);
        setRequestQueue(queue);
        mReverseIP = reverseIP;
        mListener = listener;
        mHeader = header;
        // A null result from beanToJson leaves mParams empty, so the request carries no
        // parameters.
        JSONObject json = NetWorkUtils.beanToJson(bean);
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // String.valueOf turns a nested object or array into its JSON text, so such a
                // value goes out as one JSON-encoded string.
                mParams.put(key, String.valueOf(json.opt(key)));
            }
        }
    }

    @Override
    public String getUrl() {
        String url = CoreService.getRequestUrl(mReverseIP, getOriginUrl());
        // Only a non-empty GET address with parameters is changed; other methods and empty
        // addresses are returned as they are.
        if (TextUtils.isEmpty(url) || getMethod() != Method.GET || mParams.isEmpty()) {
            return url;
        }
        // Chooses the separator so an address that already has a query keeps it: "…/a?x=1" with b
        // = "c d" becomes "…/a?x=1&b=c+d".
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            throw new RuntimeException(e);
        }
        // Drops the trailing '&' that the loop leaves.
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeader == null ? Collections.<String, String>emptyMap() : mHeader;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // No parsing happens here, so this request never fails at parse time; the bytes are
        // decoded as UTF-8.
        return Response.success(new String(response.data, Charset.forName("UTF-8")), Cache.Entry.of(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onFail(CoreService.getErrorCode(error));
        }
    }
}
