/*
 * Requests an access code for a card's feedId from the user service and hands it to a
 * UserCodeCallback. The one shared instance puts the feedId in a map, posts it through
 * ToonServiceRxWrapper to the user domain, and moves the result to the main thread before calling
 * back.
 */
package com.syvero.toon.common.code.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 开放页面的访问码：以名片 feedId 向用户服务取一个码，网页地址带上它
 */
public class GetToonCodeModel {

    private static final String URL_GET_CODE_FROM_OPEN_URI = "/user/getCodeFromOpenURI";

    private static final GetToonCodeModel sInstance = new GetToonCodeModel();

    public static GetToonCodeModel getInstance() {
        return sInstance;
    }

    /**
     * 结果在主线程回调；服务端 meta 不为 0 或请求失败时 onFail（没有 meta 时为 -1）
     */
    public void getCodeFromOpenURI(String feedId, final UserCodeCallback callback) {
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_USER_NEW, URL_GET_CODE_FROM_OPEN_URI, input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> pair) {
                        // Success needs a meta code of 0 and a data object, and the code is that
                        // object's toString. A response with code 0 but no data still fails, as
                        // onFail(0).
                        if (pair.first != null && pair.first.getCode() == 0 && pair.second != null) {
                            callback.onSuccess(pair.second.toString());
                        } else {
                            callback.onFail(pair.first == null ? -1 : pair.first.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error the request's observable emits is reported as -1, the same
                        // number as a response without meta.
                        callback.onFail(-1);
                    }
                });
    }
}
