/*
 * Fetches notice data from the message service domain through three static calls that share one
 * pattern. Each call hands ToonServiceProxy the DOMAIN_MSG domain, a fixed path, the caller's
 * request object and a CallBackStringWrapper built around the caller's callback. When the
 * wrapper's callBackSuccess runs, the string form of data is parsed as JSON into the call's result
 * type, using a fresh Gson passed through the NBSGsonInstrumentation helper. The parsed value then
 * goes to onSuccess together with the MetaBean. No state is kept between calls.
 */
package com.syvero.toon.common.toontnp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.common.toontnp.common.CallBackStringWrapper;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceProxy;
import com.syvero.toon.common.toontnp.notice.TNPMsgType;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppList;

import java.lang.reflect.Type;

/**
 * 公告卡片
 */
public class TNPNotificationService {

    /**
     * The three path constants are relative, and in this class each one is only sent alongside
     * IPGroupMgr.DOMAIN_MSG, never as a full URL.
     */
    private static final String url_obtainNoticeCatalog = "/user/obtainNoticeCatalog"; //获取消息目录
    private static final String url_obtainAppListInfo = "/user/getAppNoticeListInfo"; //获得feedid最新通知列表
    private static final String url_obtainAppNoticeByCode = "/user/getAppNoticeByAppCode";//获得最新一条公告信息

    /**
     * 获得消息目录
     */
    public static void obtainNoticeCatalog(TNPMsgType request, ToonCallback<TNPMsgType> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_MSG, url_obtainNoticeCatalog,
                new CallBackStringWrapper<TNPMsgType>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // With no callback registered, the response is dropped without being
                        // parsed.
                        if (getCallback() != null) {
                            // The anonymous TypeToken subclass captures the target type for Gson;
                            // for a non-generic type this gives the same Type as TNPMsgType.class.
                            Type type = new TypeToken<TNPMsgType>(){}.getType();
                            // A refused answer carries no data: it reaches onSuccess as null.
                            TNPMsgType msgType = data == null ? null : (TNPMsgType) NBSGsonInstrumentation.fromJson(new Gson(),
                                    data.toString(), type);
                            // meta is forwarded unchanged, so the caller receives it even when the
                            // parsed value is null.
                            getCallback().onSuccess(meta, msgType);
                        }
                    }

                }, request);

    }

    /**
     * 按照appCode获得通知
     */
    public static void obtainAppNoticeByCode(TNPNotificationAppInfo request, ToonCallback<TNPNotificationAppInfo> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_MSG, url_obtainAppNoticeByCode,
                new CallBackStringWrapper<TNPNotificationAppInfo>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // Same flow as obtainNoticeCatalog. The result is parsed into
                        // TNPNotificationAppInfo, and null data reaches onSuccess as null.
                        if (getCallback() != null) {
                            Type type = new TypeToken<TNPNotificationAppInfo>(){}.getType();
                            TNPNotificationAppInfo msgType = data == null ? null : (TNPNotificationAppInfo) NBSGsonInstrumentation
                                    .fromJson(new Gson(), data.toString(), type);
                            getCallback().onSuccess(meta, msgType);
                        }
                    }

                }, request);

    }

    /**
     * 获得feedid最新通知列表
     */
    public static void obtainAppListInfo(TNPNotificationAppList request, ToonCallback<TNPNotificationAppList> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_MSG, url_obtainAppListInfo,
                new CallBackStringWrapper<TNPNotificationAppList>
                        (callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // A null data value reaches onSuccess as a null list instead of throwing.
                        if (getCallback() != null) {
                            TNPNotificationAppList msgType = null;
                            // Unlike the two calls above, the TypeToken is built only inside this
                            // check, so a null response allocates nothing before reaching
                            // onSuccess.
                            if (data != null) {
                                Type type = new TypeToken<TNPNotificationAppList>() {
                                }.getType();
                                // The response arrives as Object and its toString() is what Gson
                                // parses; text that is not valid JSON for this type makes fromJson
                                // throw instead of returning null.
                                msgType = (TNPNotificationAppList) NBSGsonInstrumentation.fromJson(new Gson(),
                                        data.toString(), type);
                            }
                            getCallback().onSuccess(meta, msgType);
                        }
                    }
                }, request);
    }

}
