package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedInputForm;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * feed 的网络接口（feed 域名）
 */
public class TNPFeedService {

    private static final String URL_OBTAIN_FEED = "/user/obtainFeed";
    private static final String URL_OBTAIN_FEED_LIST = "/user/obtainFeedList";
    private static final String URL_OBTAIN_USER_ID_LIST = "/user/obtainUserIdList";

    public static Observable<Pair<MetaBean, TNPFeed>> obtainFeed(TNPFeedInputForm inputForm) {
        return request(URL_OBTAIN_FEED, inputForm, TNPFeed.class);
    }

    public static void obtainFeed(TNPFeedInputForm inputForm, ToonCallback<TNPFeed> callback) {
        callBack(obtainFeed(inputForm), callback);
    }

    public static Observable<Pair<MetaBean, List<TNPFeed>>> obtainFeedList(TNPFeedInputForm inputForm) {
        return request(URL_OBTAIN_FEED_LIST, inputForm, new TypeToken<List<TNPFeed>>() {
        }.getType());
    }

    public static void obtainFeedList(TNPFeedInputForm inputForm, ToonCallback<List<TNPFeed>> callback) {
        callBack(obtainFeedList(inputForm), callback);
    }

    public static void obtainUserIdList(TNPFeedInputForm inputForm, ToonCallback<List<TNPFeed>> callback) {
        Observable<Pair<MetaBean, List<TNPFeed>>> observable = request(URL_OBTAIN_USER_ID_LIST, inputForm,
                new TypeToken<List<TNPFeed>>() {
                }.getType());
        callBack(observable, callback);
    }

    /**
     * data 按 type 解析；data 为空时为 null
     */
    static <T> Observable<Pair<MetaBean, T>> request(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_FEED, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
                        T data = pair.second == null ? null : new Gson().<T>fromJson(pair.second.toString(), type);
                        return new Pair<>(pair.first, data);
                    }
                });
    }

    /**
     * 请求失败时回调的失败码为 -1
     */
    static <T> void callBack(Observable<Pair<MetaBean, T>> observable, final ToonCallback<T> callback) {
        observable.subscribe(new Subscriber<Pair<MetaBean, T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFail(-1);
                }
            }

            @Override
            public void onNext(Pair<MetaBean, T> pair) {
                if (callback != null) {
                    callback.onSuccess(pair.first, pair.second);
                }
            }
        });
    }
}
