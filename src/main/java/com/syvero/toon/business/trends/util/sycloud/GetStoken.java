/*
 * Fetches the upload token from the trends service as an Observable. A GET to /user/getSCloudToken
 * yields the meta and the raw payload, and the payload is parsed into SCloudTokenOutput with Gson.
 * The meta code then decides whether the parsed object is emitted or the stream fails with an
 * RxError. Parsing runs before the meta check, so a payload that fails to parse errors out even
 * when the meta reports failure.
 */
package com.syvero.toon.business.trends.util.sycloud;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取SCloudToken
 */
public class GetStoken {

    public Observable<SCloudTokenOutput> getSCloudToken() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getSCloudToken",
                null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SCloudTokenOutput>>() {
            @Override
            public Pair<MetaBean, SCloudTokenOutput> call(Pair<MetaBean, Object> data) {
                // Both log lines accept a null meta or payload, so the stream reaches toObservable
                // and the meta is mapped there.
                TNBLogUtil.info("返回值，meta=" + data.first);
                TNBLogUtil.info("返回值，data=" + data.second);
                // The payload is turned back into a string with toString() and parsed again, so
                // that string must be valid JSON. A null payload passes on as null, so a
                // successful meta with no data emits null.
                return new Pair<MetaBean, SCloudTokenOutput>(data.first, data.second == null ? null : (SCloudTokenOutput) NBSGsonInstrumentation.fromJson
                        (new Gson(), data.second.toString(), new TypeToken<SCloudTokenOutput>() {
                        }.getType()));
            }
        }).flatMap(new Func1<Pair<MetaBean, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
            @Override
            public Observable<SCloudTokenOutput> call(Pair<MetaBean, SCloudTokenOutput> getSCloudTokenOutpu) {
                return toObservable(getSCloudTokenOutpu);
            }
        });
    }

    /**
     * Does the same mapping as TrendsModelUtil.toObservable: a null meta gives RxError(-1, -1),
     * code 0 emits the payload, and any other code fails with that code and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second)
                        : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

}
