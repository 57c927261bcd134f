/*
 * Parses response text into a JSONObject before handing it to the envelope handling of
 * CallBackJsonWrapper.
 */
package com.syvero.toon.common.toontnp.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串请求的回调：响应文本按信封解析，不是 JSON 时按失败 -1 处理
 */
public abstract class CallBackStringWrapper<T> extends CallBackJsonWrapper<T> {

    public static final int CODE_PARSE_ERROR = -1;

    public CallBackStringWrapper(ToonCallback<T> callback) {
        super(callback);
    }

    public void onDataSuccess(String dataStr) {
        JSONObject response;
        try {
            response = new JSONObject(dataStr);
        } catch (JSONException e) {
            // onFail is virtual, so a subclass override such as RxCallBack's receives the -1 too;
            // onSuccess is then skipped.
            onFail(CODE_PARSE_ERROR);
            return;
        }
        onSuccess(response);
    }
}
