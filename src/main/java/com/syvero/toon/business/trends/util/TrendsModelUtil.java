/*
 * Holds helpers for trends network calls and list enrichment. post sends a JSON request and turns
 * the meta and payload pair into either the payload or an RxError. attachFeeds takes items that
 * each name a card, fetches all those cards in one batch from the feed provider, and hands the
 * same list back with each item's card filled in.
 */
package com.syvero.toon.business.trends.util;

import android.support.v4.util.Pair;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class TrendsModelUtil {

    /**
     * A null meta fails with RxError(-1, -1). Code 0 emits the payload, even a null one. Any other
     * code fails with an error carrying that code and the meta message.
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

    /**
     * 带一张名片的一项（评论、通知），列表取回后补上那张名片的 feed 信息
     */
    public interface FeedOwner {
        /**
         * Used both as the id sent in the batch request and as the key for matching the answer
         * back.
         */
        String getFeedId();

        /**
         * Receives null when the batch answer has no card with this item's id.
         */
        void setFeed(TNPFeed feed);
    }

    /**
     * 给每一项补上其名片的 feed 信息（取不到的为 null），然后交给 listener
     */
    public static <T extends FeedOwner> void attachFeeds(final List<T> items, final ModelListener<List<T>> listener) {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // With no provider or an empty list, the listener gets the items at once and setFeed is
        // never called. items must be non-null in every case.
        if (provider == null || items.isEmpty()) {
            listener.onSuccess(items);
            return;
        }
        // Ids follow item order, and duplicates are sent as they are.
        List<String> feedIds = new ArrayList<>();
        for (T item : items) {
            feedIds.add(item.getFeedId());
        }
        provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                // If the answer holds two cards with the same id, the later one wins. Items
                // sharing an id receive the same TNPFeed object.
                Map<String, TNPFeed> byId = new HashMap<>();
                if (feeds != null) {
                    for (TNPFeed feed : feeds) {
                        byId.put(feed.getFeedId(), feed);
                    }
                }
                for (T item : items) {
                    item.setFeed(byId.get(item.getFeedId()));
                }
                listener.onSuccess(items);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // Failure is still reported as success: the error code and text are dropped, and
                // the items keep whatever feed they had before.
                listener.onSuccess(items);
            }
        });
    }
}
