/*
 * Posts a JSON request for configuration parameters to the user service and turns the response
 * into TNPConfigsOutput. A failed response is mapped into an RxError carrying the server's code.
 */
package com.syvero.user.setting.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;

import rx.Observable;
import rx.functions.Func1;

/**
 * 设置相关的数据：客服电话与账号变动电话的配置
 */
public class SettingModel {

    private static final String URL_GET_LIST_CONFIG_PARAM = "/user/getListConfigParam";

    /**
     * 服务端成功时发出配置，否则以 RxError（服务端的错误码）结束
     */
    public Observable<TNPConfigsOutput> getListConfigParam(TNPConfigsInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(IPGroupMgr.DOMAIN_USER_NEW, URL_GET_LIST_CONFIG_PARAM, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TNPConfigsOutput>>() {
                    @Override
                    public Observable<TNPConfigsOutput> call(Pair<MetaBean, Object> pair) {
                        // A missing meta or any nonzero code becomes an RxError. A missing meta is
                        // reported as code -1 so it stays apart from codes sent by the server.
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        // The body is converted from its toString form as JSON; a success with no
                        // body emits null, so subscribers must accept a null output.
                        return Observable.just(pair.second == null ? null
                                : JsonConversionUtil.fromJson(pair.second.toString(), TNPConfigsOutput.class));
                    }
                });
    }
}
