/*
 * Fetches and deletes shared trend content through the trends service, exposing each operation as
 * an RxJava Observable. getShareContentById issues a GET and deleteShareContent a JSON POST via
 * ToonServiceRxWrapper. Both parse the raw response data with Gson into their output class, then
 * pass the meta/bean pair to toObservable, so only a meta code of 0 reaches subscribers as a
 * value. Other outcomes arrive as an RxError through onError. No fields are kept, so the calls are
 * independent.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.core.utils.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class LinkBodyModel implements LinkBodyContract.Model {

    /**
     * GET to GETSHARECONTENTBYID. The emitted bean is whatever Gson builds from the data's string
     * form, or null when the server answers code 0 with no data.
     */
    @Override
    public Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GETSHARECONTENTBYID, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, TrendsShareContentOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + String.valueOf(data.first));
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        TrendsShareContentOutput output;
                        // A plain Class argument is enough for Gson here because the target type
                        // is not generic; a TypeToken is only required for generic targets such as
                        // a List.
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                TrendsShareContentOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsShareContentOutput>, Observable<TrendsShareContentOutput>>() {
                    @Override
                    public Observable<TrendsShareContentOutput> call(Pair<MetaBean, TrendsShareContentOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Posts the input as a JSON body to DELETESHARECONTENT; a nonzero meta code ends the stream
     * with an RxError instead of emitting a DeleteShareContentOutput.
     */
    @Override
    public Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput input) {
        ToonLog.log_d("LinkBodyModel", "getShareContentById 参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.DELETESHARECONTENT, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DeleteShareContentOutput>>() {
                    @Override
                    public Pair<MetaBean, DeleteShareContentOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("LinkBodyModel", "返回值，meta=" + String.valueOf(data.first));
                        ToonLog.log_d("LinkBodyModel", "返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        DeleteShareContentOutput output;
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                DeleteShareContentOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, DeleteShareContentOutput>, Observable<DeleteShareContentOutput>>() {
                    @Override
                    public Observable<DeleteShareContentOutput> call(Pair<MetaBean, DeleteShareContentOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Null meta becomes RxError.create(-1, -1). Code 0 becomes Observable.just(second), which may
     * carry null. Anything else becomes RxError.create(1, code, message); for example, code 500
     * with some message fails with those two values.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        }
        return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
    }
}
