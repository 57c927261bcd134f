package com.syvero.toon.business.trends.util;

import android.support.v4.util.Pair;

import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class TrendsModelUtil {

    /**
     * A null meta becomes RxError(-1, -1); code 0 emits the payload, which may itself be null; any
     * other code becomes an error carrying the meta's code and message.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second)
                        : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 向动态服务（TrendsConfig.DOMAIN）发 JSON 请求，data 解析为 type，meta 按 toObservable 处理
     */
    public static <T> Observable<T> post(String url, Object input, Type type) {
        return ToonServiceRxWrapper.getInstance().<T>addPostJsonRequest(TrendsConfig.DOMAIN, url, input, type)
                .flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, T> pair) {
                        return toObservable(pair);
                    }
                });
    }
}
