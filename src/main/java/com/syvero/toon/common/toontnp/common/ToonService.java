/*
 * Builds, configures and enqueues JSON and string requests on top of CoreService's queue, retry
 * policy and enqueue methods. A single instance is created lazily through double-checked locking
 * on a volatile field. The POST and GET convenience methods only choose the HTTP method and a tag,
 * taking the first vararg or falling back to the class name. They then delegate to addJsonRequest
 * or addStringRequest, which wrap the caller's listener, attach the retry policy and tag, enqueue
 * the request and return it to the caller.
 */
package com.syvero.toon.common.toontnp.common;

import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.volley.Request;

import java.util.Map;

import org.json.JSONObject;

public class ToonService extends CoreService {
    /**
     * Volatile so that a thread skipping the lock sees a fully constructed instance.
     */
    private static volatile ToonService mInstance;
    private static final String TAG = ToonService.class.getName();

    public static ToonService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new ToonService();
                }
            }
        }
        return mInstance;
    }

    protected Request addPostJsonRequestWithHeader(String reverseIP, String url, HttpResponseListener<JSONObject>
            listener, Object bean, Map<String, String> header, Object... tag) {
        // Uses the first vararg as tag, or the class name when none is given; extra varargs are
        // ignored.
        return addJsonRequest(Request.Method.POST, reverseIP, url, (tag != null && tag.length > 0 ? tag[0] : TAG), listener, bean, header);
    }

    protected Request addPostJsonRequest(String reverseIP, String url, HttpResponseListener<JSONObject>
            listener, Object bean, Object... tag) {
        return addJsonRequest(Request.Method.POST, reverseIP, url, (tag != null && tag.length > 0 ? tag[0] : TAG), listener, bean, null);
    }

    /**
     * The bean is serialised with NetWorkUtils.beanToJson before the request is built; a null
     * header map is passed on as is.
     */
    protected Request addJsonRequest(int method, String reverseIP, String url, Object tag, final HttpResponseListener<JSONObject>
            callback, Object bean, Map<String, String> header) {
        TNPJsonRequest playlistRequest = new TNPJsonRequest(method, obtainQueue(), reverseIP, url, new HttpResponseListener
                <JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) {
                    // Both branches deliver the same JSONObject; with a null callback the response
                    // is dropped.
                    if (callback instanceof CallBackJsonWrapper) {
                        ((CallBackJsonWrapper) callback).onSuccess(response);
                    } else {
                        callback.onSuccess(response);
                    }
                }
            }

            @Override
            public boolean onFail(int code) {
                // Without a callback this returns false, so the failure is reported as not
                // handled.
                boolean solved = callback != null && callback.onFail(code);
                return solved;
            }
        }, NetWorkUtils.beanToJson(bean), header);
        playlistRequest.setRetryPolicy(getRetryPolicy());
        // The tag is null only when a caller passes null as the first vararg, which leaves the
        // request untagged.
        if (tag != null) {
            playlistRequest.setTag(tag);
        }
        enqueue(playlistRequest);
        return playlistRequest;
    }
    protected Request addGetStringRequestWithHeader(String reverseIP, String url, HttpResponseListener<JSONObject>
            listener, Object bean, Map<String, String> header, Object... tag) {
        return addStringRequest(Request.Method.GET, reverseIP, url, (tag != null && tag.length > 0 ? tag[0] : TAG), listener, bean, header);
    }
    protected Request addGetStringRequest(String reverseIP, String url, HttpResponseListener<JSONObject>
            listener, Object bean, Object... tag) {
        return addStringRequest(Request.Method.GET, reverseIP, url, (tag != null && tag.length > 0 ? tag[0] : TAG), listener, bean, null);
    }
    /**
     * Still usable; it posts through the string request path with no custom headers.
     */
    @Deprecated
    protected Request addPostStringRequest(String reverseIP, String url, HttpResponseListener<JSONObject>
            listener, Object bean, Object... tag) {
        return addStringRequest(Request.Method.POST, reverseIP, url, (tag != null && tag.length > 0 ? tag[0] : TAG), listener, bean, null);
    }

    protected Request addStringRequest(int method, String reverseIP, String url, Object tag, final HttpResponseListener<JSONObject> listener, Object
            bean, Map<String, String> header) {
        // Unlike the JSON path, the bean is handed to TNPStringRequest unconverted.
        TNPStringRequest request = new TNPStringRequest(method, obtainQueue(), reverseIP, url, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String dataStr) {
                // Only listeners that are a CallBackStringWrapper receive the success data,
                // through onDataSuccess; any other listener gets no success callback.
                if (listener != null && listener instanceof CallBackStringWrapper) {
                    CallBackStringWrapper callback = (CallBackStringWrapper) listener;
                    callback.onDataSuccess(dataStr);
                }
            }

            @Override
            public boolean onFail(int code) {
                // A null listener makes the failure count as not handled.
                boolean solved = listener != null && listener.onFail(code);
                return solved;
            }
        }, bean, header);
        request.setRetryPolicy(getRetryPolicy());
        if (tag != null) {
            request.setTag(tag);
        }
        // The request is enqueued before it is returned, so any changes the caller makes
        // afterwards apply to a request already in the queue.
        enqueue(request);
        return request;
    }
}
