/*
 * Sends feed requests to the feed domain as JSON posts and hands back the server's meta together
 * with the parsed data. Each endpoint comes in two forms: an Observable that sends nothing until
 * it is subscribed, and a callback form that subscribes at once through
 * ToonServiceRxWrapper.subscribe, so that request leaves on the call itself. Both list endpoints
 * share FEED_LIST, so their data is parsed into a List of TNPFeed.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedInputForm;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/**
 * feed 服务接口：按 feedId 取 feed；meta 原样带回，由调用方判断 code
 */
public class TNPFeedService {

    private static final String URL_OBTAIN_FEED = "/user/obtainFeed";
    private static final String URL_OBTAIN_FEED_LIST = "/user/obtainFeedList";
    private static final String URL_OBTAIN_USER_ID_LIST = "/user/obtainUserIdList";

    /**
     * Built once through an anonymous TypeToken so the element type survives erasure; without it
     * Gson would not know to build TNPFeed items for the list.
     */
    private static final Type FEED_LIST = new TypeToken<List<TNPFeed>>() {
    }.getType();

    public static Observable<Pair<MetaBean, TNPFeed>> obtainFeed(TNPFeedInputForm input) {
        return post(URL_OBTAIN_FEED, input, TNPFeed.class);
    }

    public static void obtainFeed(TNPFeedInputForm input, ToonCallback<TNPFeed> callback) {
        ToonServiceRxWrapper.subscribe(obtainFeed(input), callback);
    }

    public static Observable<Pair<MetaBean, List<TNPFeed>>> obtainFeedList(TNPFeedInputForm input) {
        return post(URL_OBTAIN_FEED_LIST, input, FEED_LIST);
    }

    public static void obtainFeedList(TNPFeedInputForm input, ToonCallback<List<TNPFeed>> callback) {
        ToonServiceRxWrapper.subscribe(obtainFeedList(input), callback);
    }

    /**
     * 按 feedId 取各 feed 的 userId
     */
    public static void obtainUserIdList(TNPFeedInputForm input, ToonCallback<List<TNPFeed>> callback) {
        // Builds the same request the post helper would, with the type argument written out; the
        // answer is parsed with the shared FEED_LIST type and goes straight to the callback.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPFeed>>addPostJsonRequest(
                IPGroupMgr.DOMAIN_FEED, URL_OBTAIN_USER_ID_LIST, input, FEED_LIST), callback);
    }

    /**
     * T comes from the caller's declared result and is never checked against type, so a mismatch
     * only shows up as a ClassCastException where the data is read.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_FEED, url, input, type);
    }
}
