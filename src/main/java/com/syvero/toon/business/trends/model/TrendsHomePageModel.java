/*
 * Implements the home-page model contract with five server calls and two local-database calls.
 * Each server call logs its input and issues a request through ToonServiceRxWrapper: a POST with a
 * JSON body for like and comment counts, a GET string request for the rest. In map it parses the
 * reply's data with Gson into the call's bean or list type. In flatMap, toObservable turns the
 * meta code into an emitted value or an RxError. The local-database calls go to a new
 * TrendsDBAPIModel each time.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.RecommendBean;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.RecommendInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields, so one instance can serve any number of calls; every method builds its own
 * chain.
 */
public class TrendsHomePageModel implements TrendsHomePageContract.Model {

    /**
     * 获取动态列表
     *
     * @return
     */
    @Override
    public Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput data) {
        // data must be non-null: its toString() runs when the method is called, before any request
        // is built.
        TNBLogUtil.info("参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_TRENDS_LIST, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Meta and data are logged null-safely, so a response with null meta or
                        // data still reaches toObservable.
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        // For a non-generic bean this Type equals TrendsContentListBean.class, so
                        // Gson parses a single object, not a list.
                        Type listType = new TypeToken<TrendsContentListBean>() {
                        }.getType();
                        // A null data field yields a null bean, which toObservable emits as-is on
                        // code 0, so subscribers must handle null.
                        TrendsContentListBean epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, TrendsContentListBean>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> listPair) {
                        // flatMap rather than map lets toObservable return an error Observable,
                        // ending the stream with onError instead of emitting a value.
                        return toObservable(listPair);
                    }
                });
    }

    /**
     * 获取点赞评论列表
     *
     * @return
     */
    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput data) {
        TNBLogUtil.info("参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_NUM_LIST, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<PraiseBean> element type
                        // that erasure would drop.
                        Type listType = new TypeToken<List<PraiseBean>>() {
                        }.getType();
                        List<PraiseBean> epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, List<PraiseBean>>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> listPair) {
                        return toObservable(listPair);
                    }
                });
    }

    /**
     * 获取推荐列表
     *
     * @return
     */
    @Override
    public Observable<List<RecommendBean>> getRecommendList(RecommendInput data) {
        TNBLogUtil.info("参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.LIKE_RECOMMEND_LIST, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendBean>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<RecommendBean>>() {
                        }.getType();
                        // An empty JSON array gives an empty list, while null data gives null;
                        // subscribers can see either.
                        List<RecommendBean> epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, List<RecommendBean>>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendBean>>, Observable<List<RecommendBean>>>() {
                    @Override
                    public Observable<List<RecommendBean>> call(Pair<MetaBean, List<RecommendBean>> listPair) {
                        return toObservable(listPair);
                    }
                });
    }

    /**
     * 获取隐藏列表
     *
     * @return
     */
    @Override
    public Observable<RecommendHideBean> hideRecommend(RecommendInput data) {
        TNBLogUtil.info("参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.HIDE_RECOMMEND_LIST, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RecommendHideBean>>() {
                    @Override
                    public Pair<MetaBean, RecommendHideBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        Type listType = new TypeToken<RecommendHideBean>() {
                        }.getType();
                        RecommendHideBean epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, RecommendHideBean>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RecommendHideBean>, Observable<RecommendHideBean>>() {
                    @Override
                    public Observable<RecommendHideBean> call(Pair<MetaBean, RecommendHideBean> listPair) {
                        return toObservable(listPair);
                    }
                });
    }

    /**
     * 获取未读数
     *
     * @param data
     * @return
     */
    @Override
    public Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput data) {
        // The getMessageCount prefix on these log lines tells them apart from the other calls,
        // which log only the bare parameter and reply labels.
        TNBLogUtil.info("getMessageCount 参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_MESSAGE_COUNT, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageCountBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageCountBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNBLogUtil.info("getMessageCount返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        TNBLogUtil.info("getMessageCount返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        Type listType = new TypeToken<TrendsMessageCountBean>() {
                        }.getType();
                        TrendsMessageCountBean epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, TrendsMessageCountBean>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageCountBean>, Observable<TrendsMessageCountBean>>() {
                    @Override
                    public Observable<TrendsMessageCountBean> call(Pair<MetaBean, TrendsMessageCountBean> listPair) {
                        return toObservable(listPair);
                    }
                });
    }

    @Override
    public Observable<List<Trends>> queryTrendsFromLocalDb(long trendId, String feedId, int limitCount) {
        // trendId is passed as the lsn argument of queryTrendsListRx; a new TrendsDBAPIModel per
        // call works because it holds no state.
        return new TrendsDBAPIModel().queryTrendsListRx(trendId, feedId, limitCount);
    }

    @Override
    public Observable<Boolean> saveTrendsListToLocalDb(List<Trends> any) {
        // Goes to TrendsDBAPIModel.saveTrendsList, which forwards to TrendsPolicer; the Boolean
        // result is passed back unchanged.
        return new TrendsDBAPIModel().saveTrendsList(any);
    }

    /**
     * 对返回结果的处理
     *
     * @param pair
     * @param <T>
     * @return
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Same rules as TrendsDBAPIModel.toObservable: null meta gives RxError.create(-1, -1);
        // code 0 emits the parsed data even when null; code 7, for example, gives
        // RxError.create(1, 7, message) carrying the server's message.
        return pair.first == null ?
                Observable.error(RxError.create(-1, -1))
                : (pair.first.getCode() == 0 ?
                Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }
}
