/*
 * Fetches the app configuration from its own config domain and turns the raw answer into either
 * one TNPGetAppConfigsOut or an RxError.
 */
package com.syvero.network.api;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网络层自己的接口
 */
public class NetworkModule {

    private static final String DOMAIN_CONFIG = "api.ocmconfig.example";
    private static final String URL_GET_APP_CONFIGS = "/user/getAppConfigs";

    /**
     * 取应用配置（证书）；meta 不为 0 时以 RxError 结束
     */
    public static Observable<TNPGetAppConfigsOut> getGetAppConfigs() {
        // A null input sends the GET with no parameters.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN_CONFIG, URL_GET_APP_CONFIGS, null)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TNPGetAppConfigsOut>>() {
                    @Override
                    public Observable<TNPGetAppConfigsOut> call(Pair<MetaBean, Object> pair) {
                        // There are three outcomes. No meta gives RxError.create(-1, -1). A
                        // nonzero code or an empty body gives RxError.create(1, code, message), so
                        // a code of 500 is carried as 500. Otherwise the body is parsed, and a
                        // parse exception also ends the stream through onError.
                        if (pair.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (pair.first.getCode() != 0 || pair.second == null) {
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        return Observable.just(new Gson().fromJson(pair.second.toString(), TNPGetAppConfigsOut.class));
                    }
                });
    }
}
