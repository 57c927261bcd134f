/*
 * Shares into trends through two endpoints, SHARERSSTOTRENDS and SHARECONTENTTOTRENDS, returning
 * the server's ShareOutput as an RxJava Observable. Both methods send a ShareInput as a JSON POST
 * through ToonServiceRxWrapper and differ only in the endpoint constant. Each maps the raw data to
 * ShareOutput with Gson, then passes the result through toObservable, which emits only on meta
 * code 0 and otherwise fails with an RxError. The class has no fields.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.bean.ShareInput;
import com.syvero.toon.business.trends.bean.ShareOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.core.utils.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class ShareToTrendsModel implements ShareToTrendsContract.Model {

    /**
     * Posts to SHARERSSTOTRENDS; the input's toString is logged before sending.
     */
    @Override
    public Observable<ShareOutput> shareRssToTrends(ShareInput input) {
        ToonLog.log_d("ShareToTrendsModel", "参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.SHARERSSTOTRENDS, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareOutput>>() {
                    @Override
                    public Pair<MetaBean, ShareOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("ShareToTrendsModel", "返回值，meta=" + String.valueOf(data.first));
                        ToonLog.log_d("ShareToTrendsModel", "返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        ShareOutput output;
                        // The payload's toString must be JSON; a null data gives a null output.
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                ShareOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ShareOutput>, Observable<ShareOutput>>() {
                    @Override
                    public Observable<ShareOutput> call(Pair<MetaBean, ShareOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Same pipeline as shareRssToTrends with SHARECONTENTTOTRENDS as the endpoint, so choosing
     * between the two methods changes only which server action runs.
     */
    @Override
    public Observable<ShareOutput> shareContentToTrends(ShareInput input) {
        ToonLog.log_d("ShareToTrendsModel", "参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.SHARECONTENTTOTRENDS, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareOutput>>() {
                    @Override
                    public Pair<MetaBean, ShareOutput> call(Pair<MetaBean, Object> data) {
                        ToonLog.log_d("ShareToTrendsModel", "返回值，meta=" + String.valueOf(data.first));
                        ToonLog.log_d("ShareToTrendsModel", "返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        ShareOutput output;
                        // Subscribers may therefore receive a null ShareOutput on a successful
                        // response.
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                ShareOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ShareOutput>, Observable<ShareOutput>>() {
                    @Override
                    public Observable<ShareOutput> call(Pair<MetaBean, ShareOutput> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Null meta fails with RxError.create(-1, -1), and code 0 emits the parsed output. Any other
     * code fails with RxError.create(1, code, message); for example, code 1001 produces an error
     * holding 1001 and the server's message.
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
