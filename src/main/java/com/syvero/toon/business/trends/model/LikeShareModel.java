/*
 * Wraps two trends-service calls as RxJava Observables: posting a like or an unlike, and fetching
 * share content. Each call goes through ToonServiceRxWrapper, which emits a pair of response meta
 * and raw data. A map step parses the data's string form into a typed bean with Gson. A flatMap
 * step then hands the pair to toObservable, which emits the bean only when the meta code is 0 and
 * otherwise fails with an RxError. The class has no fields, so calls share no state.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {

    /**
     * Picks the endpoint from likeStatus: 0 posts to DO_LIKE, and any other value, such as 1 or
     * -1, posts to DO_LIKE_CANCEL. The same input is sent as the JSON body in both cases.
     */
    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int likeStatus) {
        String type;
        if (likeStatus == 0) {//0为点赞
            type = TrendsConfig.DO_LIKE;
        } else {
            type = TrendsConfig.DO_LIKE_CANCEL;
        }
        TNBLogUtil.info("参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, type, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(data.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        PraiseBean output;
                        // A null payload skips parsing and yields a null PraiseBean, which
                        // toObservable still emits when the meta code is 0.
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                new TypeToken<PraiseBean>() {
                                }.getType());
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Issues a GET to GET_SHAREINFO and parses the data into TNBShareContent; only rssId is logged
     * here, not the full input.
     */
    @Override
    public Observable<TNBShareContent> getShareInfo(GetShareInfoInput input) {
        TNBLogUtil.info("参数：rssId=" + input.getRssId());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_SHAREINFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContent>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContent> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(data.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        TNBShareContent output;
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                new TypeToken<TNBShareContent>() {
                                }.getType());
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContent>, Observable<TNBShareContent>>() {
                    @Override
                    public Observable<TNBShareContent> call(Pair<MetaBean, TNBShareContent> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Gate shared by both calls. A missing meta fails with RxError.create(-1, -1), code 0 emits
     * the parsed value, and any other code fails with an RxError carrying 1, that code and the
     * server message. For example, code 0 with null data emits a single null and then completes.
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
