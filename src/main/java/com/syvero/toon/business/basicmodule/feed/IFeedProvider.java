/*
 * Contract for feed access. The add, get, exist and delete methods return results directly. The
 * obtain methods deliver results later through a ModelListener, an rx Observable or a
 * ToonCallback, and several of them come in both listener and Observable forms for the same
 * request.
 */
package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.List;

import rx.Observable;

/**
 * feed（名片、群组等的公开资料）的本地缓存与网络获取
 */
public interface IFeedProvider {

    void addOrUpdateFeed(TNPFeed tnpFeed);

    void addOrUpdateFeedList(List<TNPFeed> tnpFeeds);

    String getUserIdById(String feedId);

    TNPFeed getFeedById(String feedId);

    List<TNPFeed> getFeedsByIds(List<String> feedIdList);

    boolean isFeedExist(String feedId);

    /**
     * Reads one named column of a feed as a String, instead of loading the whole TNPFeed.
     */
    String getFeedByColumnName(String feedId, String feedColumn);

    /**
     * Varargs, so one call can remove one feed or many.
     */
    void deleteFeedById(String... feedId);

    void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener);

    Observable<TNPFeed> obtainFeed(String feedId);

    void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener);

    Observable<List<TNPFeed>> obtainFeedList(List<String> feedList);

    void obtainUserIdList(List<String> feedIds, ModelListener<List<TNPFeed>> listener);

    void obtainFeedSearch(TNPSearchInput inputForm, ModelListener<List<TNPFeed>> modelListener);

    /**
     * Same kind of list request as obtainFeedList, with results delivered through a ToonCallback.
     */
    void obtainFeeds(List<String> feedIdList, ToonCallback<List<TNPFeed>> feedCallback);}
