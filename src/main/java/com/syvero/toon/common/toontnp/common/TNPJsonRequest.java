/*
 * Sends a JSON body, parses the answer text as a JSONObject, and passes either that object or a
 * failure code to an HttpResponseListener. The address is rebuilt from reverseIP and the stored
 * url through CoreService each time getUrl runs, instead of being fixed at construction.
 */
package com.syvero.toon.common.toontnp.common;

import com.syvero.toon.core.volley.Cache;
import com.syvero.toon.core.volley.NetworkResponse;
import com.syvero.toon.core.volley.Request;
import com.syvero.toon.core.volley.RequestQueue;
import com.syvero.toon.core.volley.Response;
import com.syvero.toon.core.volley.VolleyError;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发 JSON、收 JSON 的请求；地址在发出时按 reverseIP（域名）从路由结果取得
 */
public class TNPJsonRequest extends Request<JSONObject> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String mReverseIP;
    private final HttpResponseListener<JSONObject> mListener;
    private final JSONObject mJsonRequest;
    private final Map<String, String> mHeader;

    public TNPJsonRequest(int method, RequestQueue queue, String reverseIP, String url,
                          HttpResponseListener<JSONObject> listener, JSONObject jsonRequest, Map<String, String> header) {
        super(method, url);
        setRequestQueue(queue);
        mReverseIP = reverseIP;
        mListener = listener;
        mJsonRequest = jsonRequest;
        mHeader = header;
    }

    @Override
    public String getUrl() {
        return CoreService.getRequestUrl(mReverseIP, getOriginUrl());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Missing headers give an empty immutable map, never null.
        return mHeader == null ? Collections.<String, String>emptyMap() : mHeader;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null request object sends zero bytes instead of failing; the text is encoded as UTF-8
        // to match the declared content type.
        return mJsonRequest == null ? new byte[0] : mJsonRequest.toString().getBytes(UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The answer is decoded as UTF-8 whatever charset it declares.
            return Response.success(new JSONObject(new String(response.data, UTF_8)), Cache.Entry.of(response));
        } catch (JSONException e) {
            // Text that is not a JSON object becomes an error, which reaches the listener through
            // deliverError as a failure code.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Without a listener the response is dropped.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            // The code comes from CoreService.getErrorCode, the same path as for a network
            // failure.
            mListener.onFail(CoreService.getErrorCode(error));
        }
    }
}
