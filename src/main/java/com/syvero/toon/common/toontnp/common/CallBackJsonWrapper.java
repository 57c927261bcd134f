/*
 * Splits each JSON response into meta and data for the subclass's callBackSuccess, while failures
 * go to the wrapped ToonCallback.
 */
package com.syvero.toon.common.toontnp.common;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 把响应信封 {"meta":{...},"data":...} 拆成 MetaBean 和 data 交给 callBackSuccess；
 * meta 的 code 不在这里判断
 */
public abstract class CallBackJsonWrapper<T> implements HttpResponseListener<JSONObject> {

    private final ToonCallback<T> mCallback;

    public CallBackJsonWrapper(ToonCallback<T> callback) {
        mCallback = callback;
    }

    public ToonCallback<T> getCallback() {
        return mCallback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject metaJson = response.optJSONObject("meta");
        // A missing meta, or one that is not an object, gives null, so callBackSuccess must accept
        // a null meta; a new Gson is made for each response.
        MetaBean meta = metaJson == null ? null : new Gson().fromJson(metaJson.toString(), MetaBean.class);
        // isNull is true both for a missing key and for JSON null, so both give null data;
        // anything else is passed on as the raw JSONObject, JSONArray or primitive value.
        Object data = response.isNull("data") ? null : response.opt("data");
        callBackSuccess(meta, data);
    }

    @Override
    public boolean onFail(int code) {
        // Returns true only when a callback took the code; with no callback the failure is
        // reported as unhandled.
        if (mCallback != null) {
            mCallback.onFail(code);
            return true;
        }
        return false;
    }

    public abstract void callBackSuccess(MetaBean meta, Object data);
}
