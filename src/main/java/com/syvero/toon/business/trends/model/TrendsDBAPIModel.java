/*
 * Bridges the trends screens to local storage and to the server's new-trend check. Storage calls
 * and the per-feed new-message flag are passed unchanged to the TrendsPolicer singleton.
 * getTrendsPrompting gathers the feed ids of the user's cards of types "0" and "1" and posts them
 * with each feed's stored max trends id. It parses the reply into TrendsPromptingOutput items,
 * writes each listed feed's flag, then broadcasts a TrendsReceiveNewMsg on RxBus.
 * getAllFeedHasNewMsgState reads those same flags back without any network call.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.trends.bean.TrendsPromptingInput;
import com.syvero.toon.business.trends.bean.TrendsPromptingOutput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.TrendsReceiveNewMsg;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsDBAPIModel {

    /**
     * Holds no state, so callers such as TrendsHomePageModel.queryTrendsFromLocalDb create a fresh
     * instance per call; lsn, feedId and limit pass straight through, with the last argument fixed
     * to true.
     */
    public Observable<List<Trends>> queryTrendsListRx(long lsn, String feedId, int limit) {
        return TrendsPolicer.getInstance().queryRx(lsn, feedId, limit, true);
    }

    /**
     * 多条入库
     *
     * @param trendses
     * @return
     */
    public Observable<Boolean> saveTrendsList(List<Trends> trendses) {
        return TrendsPolicer.getInstance().saveTrendsList(trendses);
    }

    /**
     * 更新评论数、点赞数、点赞状态
     *
     * @param rssid        动态ID
     * @param comCount     评论数
     * @param praiseCount  点赞数
     * @param isHasPraised 点赞状态
     */
    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(String rssid, int comCount, int praiseCount, int isHasPraised) {
        return TrendsPolicer.getInstance().updateCommentCountLikeCountLikeStatus(rssid, comCount, praiseCount, isHasPraised);
    }

    /**
     * 删除某条动态
     *
     * @param id
     */
    public Observable<Boolean> deleteTrends(Long id) {
        return TrendsPolicer.getInstance().delete(id);
    }

    /**
     * 设置是否有新动态
     *
     * @param number
     */
    public void setFeedHasNewMsgState(boolean number, String feedId) {
        // Writes the flag that getFeedHasNewMsgState and getAllFeedHasNewMsgState read back;
        // getTrendsPrompting's subscriber calls this for every feed listed in the server reply.
        TrendsPolicer.getInstance().setHasNewMsgState(number, feedId);
    }

    /**
     * 获取是否有新动态
     */
    public boolean getFeedHasNewMsgState(String feedId) {
        return TrendsPolicer.getInstance().getHasNewMsgState(feedId);
    }

    /**
     * 所有的card都检查，然后看有没有最新动态
     */
    public static boolean getAllFeedHasNewMsgState() {
        // Type "0" ids come before type "1" ids; a null list from the provider is skipped, so with
        // no cards the loop never runs and false is returned.
        List<String> feedIds = new ArrayList<>();
        List<String> fids = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        List<String> fids1 = FeedCardProvider.getInstance().getMyCardFeedIdsByType("0");
        if (fids1 != null) {
            feedIds.addAll(fids1);
        }
        if (fids != null) {
            feedIds.addAll(fids);
        }
        boolean hasNewMsg = false;
        // Stops at the first flagged feed: for feeds [a, b, c] with only b flagged, two lookups
        // are made and true is returned; a feed id listed twice does no harm.
        for (String feedId : feedIds) {
            if (TrendsPolicer.getInstance().getHasNewMsgState(feedId)) {
                hasNewMsg = true;
                break;
            }
        }
        return hasNewMsg;
    }

    /**
     * 获取是否有新动态
     */
    public void getTrendsPrompting() {
        TrendsPromptingInput promptingInput = new TrendsPromptingInput();
        List<TrendsPromptingInput.Item> itemList = new ArrayList<>();// 获取动态动态参数item的list

        //所有的card都检查，然后看有没有最新动态
        List<String> feedIds = new ArrayList<>();
        List<String> fids = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        List<String> fids1 = FeedCardProvider.getInstance().getMyCardFeedIdsByType("0");
        // Same null-skipping merge as getAllFeedHasNewMsgState, so with no cards an empty feed
        // list is still posted.
        if (fids1 != null) {
            feedIds.addAll(fids1);
        }
        if (fids != null) {
            feedIds.addAll(fids);
        }

        for (String feedId : feedIds) {
            TrendsPromptingInput.Item item = new TrendsPromptingInput.Item();
            item.setFeedId(feedId); // 因为这个是直接循环获取的
            // Every item gets the max trends id stored under its own feed key.
            item.setMaxTrendsId(SharedPreferencesUtil.getInstance().getSpLong("TrendsNewTrendsId_" + feedId));
            itemList.add(item);
        }
        promptingInput.setFeedList(itemList);

        Observable<List<TrendsPromptingOutput>> observable = getTrendsPrompting(promptingInput);
        // Both subscription and delivery run on the IO scheduler, so the flag writes and the RxBus
        // send happen off the caller's thread, and this method returns before the reply arrives.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<List<TrendsPromptingOutput>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Network or server errors are dropped here: no flag is changed and no event is
                // sent.
                unsubscribe();
            }

            @Override
            public void onNext(List<TrendsPromptingOutput> bean) {
                // A code-0 reply with no data arrives as null (see toObservable) and is ignored.
                if (bean != null) {
                    List<String> feedIds = new ArrayList<>();
                    // Only feeds with a positive status go into the event, yet every listed feed
                    // gets its flag set: replies (a, 3) and (b, 0) set a to true and b to false
                    // and send [a]. The event is sent even when that list is empty.
                    for (TrendsPromptingOutput promptingBean : bean) {
                        if (promptingBean.getPromptingStatus() > 0) {// 0：无；n>0：有n条最新动态
                            setFeedHasNewMsgState(true, promptingBean.getFeedId());
                            feedIds.add(promptingBean.getFeedId());
                        } else {
                            setFeedHasNewMsgState(false, promptingBean.getFeedId());
                        }
                    }
                    RxBus.getInstance().send(new TrendsReceiveNewMsg(feedIds));
                }
            }
        });

    }

    /**
     * 获取是否有最新动态
     *
     * @param data
     * @return
     */
    private Observable<List<TrendsPromptingOutput>> getTrendsPrompting(TrendsPromptingInput data) {
        // Posts the input as JSON, turns the reply's data into a typed list in map, then flatMap
        // hands meta and list to toObservable to choose success or error.
        ToonLog.log_d("TrendsDBAPIModel", "参数：" + data.toString());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, TrendsConfig.GETTRENDSPROMPTING, data)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TrendsPromptingOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TrendsPromptingOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Meta and data are logged null-safely, so a null meta or data still
                        // reaches toObservable and its RxError.
                        ToonLog.log_d("TrendsDBAPIModel", "返回值，meta=" + String.valueOf(metaBeanObjectPair.first));
                        ToonLog.log_d("TrendsDBAPIModel", "返回值，data=" + String.valueOf(metaBeanObjectPair.second));
                        Gson gson = new Gson();
                        // A TypeToken subclass keeps the List<TrendsPromptingOutput> type argument
                        // that erasure would drop, so Gson builds typed items.
                        Type listType = new TypeToken<List<TrendsPromptingOutput>>() {
                        }.getType();
                        // The data object is parsed from its string form; null data yields a null
                        // list rather than a parse.
                        List<TrendsPromptingOutput> epBean = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), listType);
                        return new Pair<MetaBean, List<TrendsPromptingOutput>>(metaBeanObjectPair.first, epBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TrendsPromptingOutput>>, Observable<List<TrendsPromptingOutput>>>() {
                    @Override
                    public Observable<List<TrendsPromptingOutput>> call(Pair<MetaBean, List<TrendsPromptingOutput>> listPair) {
                        return toObservable(listPair);
                    }
                });
    }

    /**
     * 对返回结果的处理
     *
     * @param pair
     * @param <T>
     * @return
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Null meta becomes RxError.create(-1, -1); code 0 emits the data, which may be null; any
        // other code, say 5, becomes RxError.create(1, 5, message).
        return pair.first == null ?
                Observable.error(RxError.create(-1, -1))
                : (pair.first.getCode() == 0 ?
                Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }

}
