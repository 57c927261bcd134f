/*
 * Loads a person's trends from the trends service as RxJava Observables: the trend list, a compact
 * frame summary, and like/comment counts for a batch. Every call runs a ToonServiceRxWrapper
 * request, maps the raw data through Gson into a bean, then lets toObservable turn the meta/bean
 * pair into either the bean (meta code 0) or an RxError. The frame path builds its own request
 * from two feed ids and asks getRelationType how they relate. It then reduces the returned trend
 * list to a count plus up to five image URLs. No fields are kept.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageSocialContent;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PersonalTrendsModel implements PersonalTrendsContract.Model {

    /**
     * GET to GET_PERSONAL_TRENDS_LIST with the caller's input passed through unchanged.
     */
    @Override
    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        TNBLogUtil.info("参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(data.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        TrendsContentListBean output;
                        // Null data yields a null list bean rather than an empty one.
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                new TypeToken<TrendsContentListBean>() {
                                }.getType());
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Builds the request itself: friendId is the feed being viewed and myId the viewer. The result
     * keeps only the trend count and image URLs, not the trends themselves.
     */
    @Override
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String myId, String friendId) {
        PersonTrendsInput personTrendsInput = new PersonTrendsInput();
        personTrendsInput.setFeedId(friendId);
        personTrendsInput.setMyFeedId(myId);
        // The int from getAspect is turned into its decimal string, for example 2 becomes "2".
        personTrendsInput.setRelationType(getRelationType(myId, friendId) + "");
        // Fixed values, so every frame request asks for the same window and callers cannot page.
        personTrendsInput.setEndId("0");
        personTrendsInput.setStartId("0");
        personTrendsInput.setLine("20");
        TNBLogUtil.info("frame参数：" + personTrendsInput.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_PERSONAL_TRENDS_LIST_FOR_FRAME, personTrendsInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsForFrameBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsForFrameBean> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("frame返回值，meta=" + String.valueOf(data.first));
                        TNBLogUtil.info("frame返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        TrendsContentListBean output;
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                new TypeToken<TrendsContentListBean>() {
                                }.getType());
                        // A bean is always created here, so on code 0 subscribers get a non-null
                        // TrendsForFrameBean even when data was null, unlike the other calls in
                        // this class.
                        TrendsForFrameBean trendsForFrameBean = new TrendsForFrameBean();
                        List<String> urlList = new ArrayList<>();
                        if (output != null) {
                            // The count is set only when parsing produced output; otherwise the
                            // bean keeps its default.
                            trendsForFrameBean.setTrendsCount(output.getTrendsCount());
                            List<Trends> list = output.getTrendsContentList();
                            if (list != null && list.size() > 0) {
                                // collect at most 5 image urls from rich (showType 1) trends
                                for (Trends trends : list) {
                                    // The outer size check stops later trends once five URLs
                                    // exist, and the inner break stops within one trend. Example:
                                    // trends with 3 and 4 type-1 media add 3, then 2 and break at
                                    // 5, and a third trend is skipped.
                                    if (urlList.size() < 5 && trends.getShowType() == 1) {
                                        // Each qualifying trend's rssContent is itself JSON. A
                                        // null string gives a null result, which the next check
                                        // handles, while malformed JSON throws inside map and
                                        // reaches subscribers through onError.
                                        TrendsHomePageSocialContent tempContent = new Gson().fromJson(trends.getRssContent(), new TypeToken<TrendsHomePageSocialContent>() {
                                        }.getType());
                                        if (tempContent != null) {
                                            List<MediaBean> listTemp = tempContent.getList();
                                            if (listTemp != null && listTemp.size() > 0) {
                                                for (MediaBean mediaBean : listTemp) {
                                                    // Only media of type 1 contribute; their image URL
                                                    // is added as returned, without checks.
                                                    if (mediaBean.getType() == 1) {
                                                        urlList.add(mediaBean.getImageUrl());
                                                        if (urlList.size() == 5) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (urlList.size() > 0) {
                            for (String url : urlList) {
                                TNBLogUtil.info("-----------url=" + url);
                            }
                        } else {
                            TNBLogUtil.info("--------urlList.size==0");
                        }
                        // The list is set even when empty, so subscribers see an empty list rather
                        // than null.
                        trendsForFrameBean.setList(urlList);
                        return new Pair<>(data.first, trendsForFrameBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsForFrameBean>, Observable<TrendsForFrameBean>>() {
                    @Override
                    public Observable<TrendsForFrameBean> call(Pair<MetaBean, TrendsForFrameBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * POSTs the input as JSON to LIKE_COMMENT_NUM_LIST. The TypeToken of List<PraiseBean> lets
     * Gson build PraiseBean elements instead of generic maps.
     */
    @Override
    public Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input) {
        TNBLogUtil.info("参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_NUM_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<PraiseBean>>>() {
                    @Override
                    public Pair<MetaBean, List<PraiseBean>> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("返回值，meta=" + String.valueOf(data.first));
                        TNBLogUtil.info("返回值，data=" + String.valueOf(data.second));
                        Gson gson = new Gson();
                        List<PraiseBean> output;
                        output = data.second == null ? null : gson.fromJson(data.second.toString(),
                                new TypeToken<List<PraiseBean>>() {
                                }.getType());
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<PraiseBean>>, Observable<List<PraiseBean>>>() {
                    @Override
                    public Observable<List<PraiseBean>> call(Pair<MetaBean, List<PraiseBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Null meta fails with RxError.create(-1, -1), code 0 emits second, possibly null, and any
     * other code fails with RxError carrying 1, the code and the server message.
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

    /**
     * Passes the visitor id first and the visited id second straight to BasicProvider.getAspect
     * and returns its result.
     */
    private int getRelationType(String visitFeedId, String visitedFeedId) {
        return BasicProvider.getInstance().getAspect(visitFeedId, visitedFeedId);
    }

}
