/*
 * Adapts string HTTP responses to a TNPCallback. Transport failures pass their code straight
 * through, and a failed-data body is parsed as JSON into a NetBean. When the body carries a
 * session-ending code and an activity is current, the user is logged out and sent to login instead
 * of the callback being told.
 */
package com.syvero.network.network;

import android.app.Activity;

import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.network.router.UserModuleRouterNetwork;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network回调包装
 *
 */
@Deprecated
public abstract class NetCallBackWrapper<T> implements HttpResponseListener<String> {
    private TNPCallback<T> mCallback;

    /**
     * Must stay sorted in ascending order, because it is searched with Arrays.binarySearch.
     */
    private static final int []CODE_EXIT = {800,801,802,803,804,805,806,807,808,809,820,821,100001, 100002,100003,
    100004,100005,100006,100007,100008,100009,100010,100011,100012};
    
    public NetCallBackWrapper(TNPCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public boolean onFail(int code) {
        // Returns true only when a callback received the code.
        boolean result = false;
        if (mCallback != null) {
            mCallback.onFail(code);
            result = true;
        }
        return result;
    }

    public void onDataFailed(String msg) {
        if (mCallback != null) {
            NetBean<T> netBean = new NetBean<>();
            try {
                JSONObject jo = new JSONObject(msg);
                netBean.setResult(jo.optString("result"));
                // A missing code reads as 0 and a missing result as an empty string, through the
                // opt getters.
                netBean.setCode(jo.optInt("code"));
                if (Arrays.binarySearch(CODE_EXIT, netBean.getCode()) >= 0) {
                    //退出登录
                    Activity act = AppContextUtils.getCurrentActivity();
                    if (act != null) {
                        UserModuleRouterNetwork userModuleRouterNetwork = new UserModuleRouterNetwork();
                        userModuleRouterNetwork.userQuit();
                        // 跳转到登录页面
                        userModuleRouterNetwork.openLoginActivity(act, ErrorCodeUtil.getMessage(netBean.getCode()).userMessage, "");
                        // Returning here skips the callback; with no current activity, a listed
                        // code such as 801 falls through and the bean still reaches onSuccess.
                        return;
                    }
                }
            } catch (JSONException e) {
                // A body that is not a JSON object is reported as failure code -1.
                mCallback.onFail(-1);
                return;
            }
            mCallback.onSuccess(netBean);
        }
    }

    public TNPCallback<T> getCallback() {
        return mCallback;
    }
}
