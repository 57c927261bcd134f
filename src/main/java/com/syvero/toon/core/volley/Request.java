/*
 * Base of every network request: holds method, URL, headers, body, retry policy, tag and a cancel
 * flag, and leaves parsing and delivery to subclasses. RequestQueue.add attaches the queue, a
 * worker thread calls parseNetworkResponse, and the main thread later calls deliverResponse or
 * deliverError unless the request was cancelled; finish then drops it from the queue's set.
 */
package com.syvero.toon.core.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 一次网络请求：子类给出地址、请求体，解析响应并交给监听
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private final String mUrl;
    private final StackTraceElement[] mStackTrace;
    /**
     * A fresh policy per request by default, because the policy keeps its own retry count.
     */
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    private Object mTag;
    private RequestQueue mRequestQueue;
    /**
     * Volatile because cancel may run on any thread while worker and main threads read it.
     */
    private volatile boolean mCanceled;

    public Request(int method, String url) {
        mMethod = method;
        mUrl = url;
        // 记下创建请求的调用链，供网络日志输出
        mStackTrace = new Throwable().getStackTrace();
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 创建时给出的地址，getUrl 还解析不出时日志用它
     */
    public String getOriginUrl() {
        return mUrl;
    }

    public StackTraceElement[] getStackTraceElement() {
        return mStackTrace;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public Map<String, String> getParams() throws AuthFailureError {
        // Null by default, which getBody turns into an empty body.
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /**
     * 默认把 getParams 编成表单
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return new byte[0];
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                // Keys and values are URL-encoded as UTF-8 and joined in map iteration order, e.g.
                // q="a b" and n="1" give q=a+b&n=1; keys and values must be non-null.
                encoded.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
            }
            return encoded.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch exists only to satisfy the
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    public void cancel() {
        // Only sets the flag; the queue skips a request not yet started and drops the delivery of
        // one already running.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void finish() {
        // No-op for a request never added to a queue.
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public abstract void deliverError(VolleyError error);
}
